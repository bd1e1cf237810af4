// Stand-in for AndroidRate's PreferenceHelper (not served): the rating prompt's own preferences file.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
    }
}
