package app.features;

import android.app.Activity;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;

import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

/**
 * Device checks the screens share: beam (projector) models, smart-glasses models from the catalogue's glass list,
 * a connected presentation display, and the root check's log lines.
 */
public final class Helpers {
    private Helpers() {
    }

    public static boolean isBeamModel() {
        return Build.MODEL.toLowerCase(java.util.Locale.ROOT).contains("beam");
    }

    public static boolean isGlassesModel() {
        return MovieManager.INSTANCE.getGlasses().contains(Build.MODEL);
    }

    public static boolean hasPresentationDisplay(Activity activity) {
        DisplayManager displayManager = (DisplayManager) activity.getSystemService("display");
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }

    /**
     * A subtitle movie made for glasses that this device can show neither on itself nor on a second display.
     */
    public static boolean isGlassesSubtitleMovie(Activity activity, Movie movie) {
        return movie.getFlagGlass() && movie.getContentType() == ContentType.SUBTITLE
                && !isGlassesModel() && !hasPresentationDisplay(activity);
    }

    public static void logVerbose() {
        Log.v("RootBeer", "");
    }

    public static void logError(String message) {
        Log.e("RootBeer", message);
    }
}
