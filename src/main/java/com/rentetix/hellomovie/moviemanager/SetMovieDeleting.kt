/*
 * Emits true to MovieManager.deletingMovie; clearMovieDeleting emits false to the same flow.
 */
package com.rentetix.hellomovie.moviemanager

suspend inline fun setMovieDeleting() {
    MovieManager.deletingMovie.emit(true)
}
