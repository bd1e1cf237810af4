package app.context;

import android.content.Context;

import com.rentetix.hellomovie.TopApplication;

/**
 * The application context that TopApplication keeps.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return TopApplication.getContext();
    }
}
