/*
 * Wraps a DownloadCallback for subtitle archives. Progress and errors pass straight through. A
 * finished download is unzipped on a new thread by runDownloadSuccess, then checked. The result
 * reaches the wrapped callback on the main dispatcher, carrying the subtitle directory path rather
 * than the archive path.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SubtitleDownloadCallback(private val pincode:String, private val context:Context, private val titleId:Int,
                                        private val movie:Movie, private val callback: DownloadCallback
) : DownloadCallback {
    companion object{
        /**
         * Extracts into the movie.versionSubtitle folder and deletes the archive. It then requires
         * the subtitle directory to exist; if it is missing, it reports error 301 and leaves the
         * first-download flag unset. Exceptions are reported as errors, not thrown.
         */
        fun runDownloadSuccess(filePath: String, pincode:String, context: Context, titleId:Int, movie: Movie, callback: DownloadCallback, requestId:Int){
            try {
                LibZip.unzip(filePath, LocalMoviePath.getLocalVersionPath(context, titleId, movie.versionSubtitle))
                MovieManager.clearTemp(filePath)
                val path = LocalMoviePath.getDirSubtitle(context, titleId, movie.versionSubtitle)
                val subtitleFile = File(path)
                if(!subtitleFile.exists()){
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadError(requestId, 301, "解凍に失敗しました")
                    }
                    return
                }
                // The flag is set only after the directory check succeeds.
                MovieManager.setFirstDownloaded(context, movie.keyfirstDownloadedSubtitle)
                GlobalScope.launch(Dispatchers.Main) {
                    callback.downloadSuccess(requestId, path)
                }
            } catch (e: Exception) {
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(requestId, e.hashCode(), e.localizedMessage)
                }
            }
        }
    }

    /**
     * Forwarded on the caller's thread, unlike the success path.
     */
    override fun downloadError(requestId: Int, status: Int, errMsg: String) {
        callback.downloadError(requestId, status, errMsg)
    }
    override fun downloadProgress(requestId: Int, loadSize: Long, totalSize: Long) {
        callback.downloadProgress(requestId, loadSize, totalSize)
    }
    /**
     * Moves unzipping off the calling thread; the outcome is posted to the main dispatcher later.
     */
    override fun downloadSuccess(requestId: Int, filepath: String) {
        thread {
            runDownloadSuccess(filepath, pincode, context, titleId, movie, callback, requestId)
        }
    }

}
