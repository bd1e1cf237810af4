package app.guide;

import android.content.DialogInterface;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

/**
 * Dialog button handler that cancels the current movie's download, closes the screen, then clears
 * holder.f.
 */
public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final GuideTopActivity activity;
    public final s5.p_2 holder;

    public CancelDownloadListener(GuideTopActivity guideTopActivity, s5.p_2 objectRef) {
        this.activity = guideTopActivity;
        this.holder = objectRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = GuideTopActivity.$r8$clinit;
        GuideTopActivity guideTopActivity = this.activity;
        MovieManager movieManager = MovieManager.INSTANCE;
        Movie movie = guideTopActivity.movie;
        if (movie == null) {
            s5.h.j("movie");
            throw null;
        }
        movieManager.cancelDownload(movie.getTitleId());
        guideTopActivity.finish();
        // Runs after finish(). The holder is the same object passed in by whoever built this
        // listener.
        this.holder.f = null;
    }
}
