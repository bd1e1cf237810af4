/*
 * Reports a caught exception to the callback as error 909, using "Unknown error" when the message
 * is null.
 */
package com.rentetix.hellomovie.moviemanager

// downloadJson ジョブで発生した例外を通知する
internal class DownloadJsonJobError(private val callback: DownloadCallback, private val requestId: Int, private val e: Exception) {
    fun run() {
        callback.downloadError(requestId, 909, e.message ?: "Unknown error")
    }
}
