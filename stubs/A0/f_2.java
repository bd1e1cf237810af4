// Stand-in for androidx.core.content.ContextCompat under its R8-shortened name (not served): w = startForegroundService.
package A0;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class f_2 {
    private f_2() {
    }

    public static void w(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
