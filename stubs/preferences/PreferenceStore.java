// Stand-in for androidx.preference.PreferenceManager under the name some screens use (not served).
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return app.prefs.PreferenceStore.getPreferences(context);
    }
}
