/*
 * Downloads one APK version to a temporary file and reports any failure on the main thread as
 * error 911. The job entry for the requestId is removed whatever the outcome.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun downloadApkJob(
    version: Int,
    context: Context,
    key: String,
    callback: DownloadCallback,
    requestId: Int
) {
    try {
        try {
            // For version 3 the name becomes "3-" followed by the APK name, so each version gets
            // its own file.
            val filename = "$version-" + LocalMoviePath.JIMAKUMAGANE_APK
            val localFile = File(LocalMoviePath.getLocalTempPath(context, filename))
            Downloader.downloadFileWithProgress(key, localFile, callback, requestId)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                reportZipError(callback, requestId, e)
            }
        }
    } finally {
        Downloader.removeDownloadJob(requestId)
    }
}
