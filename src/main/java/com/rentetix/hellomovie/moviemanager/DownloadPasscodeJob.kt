/*
 * Downloads the file for a passcode into temp as <passcode>.json and sends progress to the
 * callback. Failures are reported as error 911 on the main thread, and the finally block
 * unregisters the job whether or not the download succeeded.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadPasscodeJob(context: Context, passcode: String, fileUrl: String, callback: DownloadCallback, requestId_local: Int) {
    suspend fun ee(e: Exception) = withContext(Dispatchers.Main) {
        callback.downloadError(requestId_local, 911, e.message ?: "Zip download error")
    }
    try {
        val destinationFile = File(LocalMoviePath.getLocalTempPath(context, "${passcode}.json"))
        Downloader.downloadFileWithProgress(fileUrl, destinationFile, callback, requestId_local)
    } catch (e: Exception) {
        ee(e)
    } finally {
        Downloader.removeDownloadJob(requestId_local)
    }
}
