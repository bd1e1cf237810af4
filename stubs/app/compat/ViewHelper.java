// Stand-in for androidx.core.view.ViewCompat under the name the main screen uses (not served).
package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void applyInsets(View view, View.OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
