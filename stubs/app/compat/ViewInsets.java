// Stand-in for androidx.core.view.ViewCompat under the name some screens use (not served).
package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewInsets {
    private ViewInsets() {
    }

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
