// Stand-in for an R8-merged AndroidX helper class under its shortened name (not served): r = ViewBindings.findChildViewById.
package android.support.v4.media.session;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class b_2 {
    private b_2() {
    }

    public static <T extends View> T r(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
