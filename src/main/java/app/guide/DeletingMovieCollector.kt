package app.guide

import app.core.KeysetValueHolder
import com.rentetix.hellomovie.MainActivity
import com.rentetix.hellomovie.moviemanager.MovieManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Main screen on beam models: while movies are being deleted (MovieManager.deletingMovie) the menu buttons that
 * open content are disabled (KeysetValueHolder kind 8).
 */
class DeletingMovieCollector(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        MovieManager.deletingMovie.collect(KeysetValueHolder(8, activity))
}
