package app.features;

import android.content.Context;

import app.context.AppContextHolder;
import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.LocalMoviePath;
import com.rentetix.hellomovie.moviemanager.Movie;

/**
 * Where a movie's unpacked content lives: the folder of its current version for its content type, ending in "/"
 * so that the callers can append "db/packed.db", "csv/time.csv" or "png/".
 */
public final class MovieFiles {
    private MovieFiles() {
    }

    public static String getMoviePath(Movie movie) {
        Context context = AppContextHolder.getContext();
        if (movie.getContentType() == ContentType.SUBTITLE) {
            return LocalMoviePath.INSTANCE.getLocalSubtitleFolder(context, movie.getTitleId()) + "/";
        }
        return LocalMoviePath.INSTANCE.getLocalVoiceGuideFolder(context, movie.getTitleId()) + "/";
    }
}
