// Stand-in for androidx.core.view.ViewCompat under its R8-shortened name (not served): u = setOnApplyWindowInsetsListener.
package M;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class F_2 {
    private F_2() {
    }

    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
