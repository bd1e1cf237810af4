// Stand-in for androidx.preference.PreferenceManager (not served): the default SharedPreferences, handed on to the
// platform's PreferenceManager, which keeps the same file. Only the members this app calls.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
    private PreferenceManager() {
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
