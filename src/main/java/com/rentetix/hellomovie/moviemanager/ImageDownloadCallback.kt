/*
 * Wraps a DownloadCallback for one movie image. Errors pass straight through and progress is
 * dropped. A success starts a new thread that moves the file to movie.imageFilePath, then calls
 * back on the Main dispatcher of MovieManager.coroutineScope.
 */
package com.rentetix.hellomovie.moviemanager

import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Forwards image download results. A downloaded file is moved from the temp dir
 * to the user dir before success is reported on the main thread.
 * */
internal class ImageDownloadCallback(
    private val movie: Movie,
    private val callback: DownloadCallback
) : DownloadCallback {

    companion object {
        @JvmStatic
        fun handleDownloadSuccess(
            filepath: String,
            movie: Movie,
            callback: DownloadCallback,
            requestId: Int
        ) {
            // The move runs first, so the wrapped callback hears success with movie.imageFilePath
            // only once the file is in place. If the move throws, the callback gets downloadError
            // instead, with the exception's hash code as status.
            try {
                // Move from temp to user dir
                MovieManager.moveTemp2UserDir(
                    filepath,
                    movie.imageFilePath
                )
                // success
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadSuccess(
                        requestId,
                        movie.imageFilePath
                    )
                }
            } catch (e: Exception) {
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(
                        requestId,
                        e.hashCode(),
                        e.localizedMessage
                    )
                }
            }
        }
    }

    override fun downloadError(
        requestId: Int,
        status: Int,
        errMsg: String
    ) {
        callback.downloadError(requestId, status, errMsg)
    }

    override fun downloadSuccess(requestId: Int, filepath: String) {
        // A plain thread keeps the file move off the thread that delivered the result.
        thread {
            handleDownloadSuccess(filepath, movie, callback, requestId)
        }
    }

    override fun downloadProgress(
        requestId: Int,
        current: Long,
        total: Long
    ) {
    }
}
