// R8's name for the holder of the application context (hands on to app.context.AppContextHolder): only n().
package Y2;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static Context n() {
        return app.context.AppContextHolder.getContext();
    }
}
