/*
 * Wraps a DownloadCallback for voice guide archives. A finished download is unzipped on a new
 * thread by runDownloadSuccess, then verified. Success, verification failure and exceptions all
 * reach the wrapped callback on the main dispatcher. Errors from the downloader are also posted
 * there, while progress is forwarded on the caller's thread.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VoiceGuideDownloadCallback(private val pincode:String, private val context:Context, private val titleId:Int,
                                          private val movie: Movie, private val callback: DownloadCallback
) : DownloadCallback {
    companion object {
        /**
         * Extracts into the movie.versionVoiceGuide folder and deletes the archive. It then checks
         * for the voice guide directory. If it exists, the first-download flag is set and its path
         * is reported as the result. If not, it reports error 401.
         */
        fun runDownloadSuccess(filePath: String, pincode: String, context: Context, titleId: Int, movie: Movie, callback: DownloadCallback, requestId:Int){
            MMLog.d(filePath)
            try {
                LibZip.unzip(filePath, LocalMoviePath.getLocalVersionPath(context, titleId, movie.versionVoiceGuide))
                MovieManager.clearTemp(filePath)
                val path = LocalMoviePath.getDirVoiceGuide(context, titleId, movie.versionVoiceGuide)
                val voiceGuideFile = File(path)
                // The return inside this branch keeps success and error 401 mutually exclusive.
                if(voiceGuideFile.exists()){
                    MovieManager.setFirstDownloaded(context, movie.keyfirstDownloadedVoiceGuide)
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadSuccess(requestId, path)
                    }
                    return
                }
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(requestId, 401, "解凍に失敗しました")
                }
            } catch (e: Exception) {
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(requestId, e.hashCode(), e.localizedMessage)
                }
            }
        }
    }


    /**
     * Posted to the main dispatcher, so error delivery matches the thread used by
     * runDownloadSuccess.
     */
    override fun downloadError(requestId: Int, status: Int, errMsg: String) {
        MovieManager.coroutineScope.launch(Dispatchers.Main) {
            callback.downloadError(requestId, status, errMsg)
        }
    }
    override fun downloadProgress(requestId: Int, loadSize: Long, totalSize: Long) {
        callback.downloadProgress(requestId, loadSize, totalSize)
    }
    /**
     * Runs extraction on a new thread instead of the downloader's thread.
     */
    override fun downloadSuccess(requestId: Int, filepath: String) {
        thread {
            runDownloadSuccess(filepath, pincode, context, titleId, movie, callback, requestId)
        }
    }
}
