/*
 * Handles the result of an OkHttp download for one title. A save reported as successful finishes
 * the download and passes the file path to the callback. A transport failure or a failed save
 * reports error 999 instead, unless the call was cancelled. State updates on SecureDownloader run
 * as coroutines in its scope.
 */
package com.rentetix.hellomovie.moviemanager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal class DownloadZipCallback(
    private val callback: DownloadCallback,
    private val titleId: Int,
    private val file: File
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        MMLog.d(e.toString())
        // A cancelled call sends no error and leaves the download state as it is.
        if(!call.isCanceled()) {
            SecureDownloader.coroutineScope.launch {
                SecureDownloader.failDownload(titleId)
            }
            callback.downloadError( 0, 999, "通信エラー")
        }
    }

    override fun onResponse(call: Call, response: Response) {
        response.headers.forEach { header ->
            MMLog.d("${header.first}:${header.second}")
        }
        MMLog.d(response.toString())

        // use closes the response even when saving throws.
        response.use {
            if (  SecureDownloader.saveFileWithProgress( response, file, callback))
            {
                MMLog.d("Download completed successfully")
                SecureDownloader.coroutineScope.launch {
                    SecureDownloader.finishDownload(titleId)
                }
                callback.downloadSuccess(1, file.absolutePath)
            } else {
                MMLog.d("Download failed: File save error")
                if(!call.isCanceled()) {
                    SecureDownloader.coroutineScope.launch {
                        // Only this title's id is removed from mRequestIds, under requestMutex.
                        SecureDownloader.requestMutex.withLock {
                            SecureDownloader.mRequestIds.remove( titleId)
                        }
                    }
                    // Unlike onFailure, this error is posted to the main dispatcher.
                    SecureDownloader.coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadError(
                            0, 999, "ファイルのダウンロードしたファイルが不正です"
                        )
                    }
                }
            }
        }
    }
}
