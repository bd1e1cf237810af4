/*
 * Emits false to MovieManager.deletingMovie; setMovieDeleting emits true to the same flow.
 */
package com.rentetix.hellomovie.moviemanager

suspend inline fun clearMovieDeleting() {
    MovieManager.deletingMovie.emit(false)
}
