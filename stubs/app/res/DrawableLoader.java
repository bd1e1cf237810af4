// Stand-in for androidx.core.content.ContextCompat under the name the movie list uses (not served).
package app.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable load(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
