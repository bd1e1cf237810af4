// Stand-in for the parameter check that DownloadHandler makes under this name (not served): log writes the value to
// the debug log.
package app.checks;

import android.util.Log;

public final class NullChecks {
    private NullChecks() {
    }

    public static void log(String name, Object value) {
        Log.d(name, String.valueOf(value));
    }
}
