// R8's name for androidx.preference.PreferenceManager (not served): k is getDefaultSharedPreferences, handed on to
// the platform's PreferenceManager, which keeps the same file.
package e6;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class l_2 {
    private l_2() {
    }

    public static SharedPreferences k(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
