package appcontext;

import android.content.Context;

/**
 * The application context that TopApplication keeps, under the name some screens use.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return app.context.AppContextHolder.getContext();
    }
}
