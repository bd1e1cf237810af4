/*
 * Downloads a title's zip into temp under the name <titleId>-<versionId>-<filename> and sends
 * progress to the callback. Errors go to the callback as 911 on the main thread. The finally block
 * unregisters the job and clears the titleId entry.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
* ローカルには <titleId>-<version>-<filename> として temp にダウンロード。
* 完了したらリクエストと titleId の登録を削除。
* */
suspend fun downloadZipJob(titleId: Int, versionId: Int, filename: String, context: Context, fileUrl: String, callback: DownloadCallback, requestId_local: Int) {
    suspend fun ee(e: Exception) = withContext(Dispatchers.Main) {
        callback.downloadError(requestId_local, 911, e.message ?: "Zip download error")
    }
    try {
        val zipFilename = "${titleId}-${versionId}-$filename"
        val destinationFile = File(LocalMoviePath.getLocalTempPath(context, zipFilename))
        Downloader.downloadFileWithProgress(fileUrl, destinationFile, callback, requestId_local)
    } catch (e: Exception) {
        ee(e)
    } finally {
        Downloader.removeDownloadJob(requestId_local)
        // mRequestIds is keyed by titleId here, while removeDownloadJob takes the request id.
        Downloader.mRequestIds.remove(titleId)
    }
}
