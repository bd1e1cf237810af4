/*
 * Cancels the current movie's download when a dialog button is clicked, then closes the guide top
 * screen and empties a shared reference.
 */
package app.guide;

import android.content.DialogInterface;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import kotlin.jvm.internal.Intrinsics;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {
    public final GuideTopActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;

    public CancelDownloadListener(GuideTopActivity guideTopActivity, kotlin.jvm.internal.Ref.ObjectRef objectRef) {
        this.activity = guideTopActivity;
        this.holder = objectRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GuideTopActivity guideTopActivity = this.activity;
        MovieManager movieManager = MovieManager.INSTANCE;
        Movie movie = guideTopActivity.movie;
        // If movie was never set, the call below throws UninitializedPropertyAccessException, so
        // no download is cancelled and the screen stays open.
        if (movie == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        movieManager.cancelDownload(movie.getTitleId());
        guideTopActivity.finish();
        // Cleared last, after finish(), so any other holder of this same ObjectRef sees null from
        // then on.
        this.holder.element = null;
    }
}
