package com.rentetix.hellomovie.moviemanager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadApkCallback(
    private val context: Context,
    private val callback: DownloadCallback
) : DownloadCallback {
    /**
     * Progress and errors pass through on the caller's thread, unlike success.
     */
    override fun downloadProgress(requestId: Int, downloaded: Long, total: Long) {
        callback.downloadProgress(requestId, downloaded, total)
    }
    override fun downloadError(requestId: Int, status: Int, errMsg: String) {
        callback.downloadError(requestId, status, errMsg)
    }
    override fun downloadSuccess(requestId: Int, filepath: String) {
        val t = object : Thread() {
            override fun run() {
                try {
                    // The move runs off the calling thread. Success reports the APK path, not the
                    // temporary file.
                    MovieManager.moveTemp2UserDir(filepath, LocalMoviePath.getApkPath(context))
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadSuccess(requestId, LocalMoviePath.getApkPath(context))
                    }
                } catch (e: Exception) {
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        // Status is the exception's hash code, not a fixed error number.
                        callback.downloadError(requestId, e.hashCode(), e.localizedMessage!!)
                    }
                }
            }
        }
        t.start()
    }

}
