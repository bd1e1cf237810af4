/*
 * Builds a temp file path from the title id, image version and filename, then downloads the key to
 * that file through Downloader.downloadFileWithProgress. Any exception that call throws is
 * reported as code 910 on the main dispatcher. The job is always removed by requestId, whether the
 * download succeeds or fails.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// downloadImage で起動するジョブ
internal class DownloadImageJob(private val titleId: Int, private val versionImage: Int, private val filename: String, private val context: Context, private val key:String, private val callback: DownloadCallback, private val requestId: Int) {
    suspend fun run() {
        try {
            try{
                // For example, titleId 12, versionImage 3 and filename "a.png" give "12-3-a.png".
                val localFileName = "${titleId}-${versionImage}-${filename}"
                val localFile = File(LocalMoviePath.getLocalTempPath(context, localFileName))
                Downloader.downloadFileWithProgress(key, localFile, callback, requestId)
            }catch (e:Exception){
                withContext(Dispatchers.Main) {
                    callback.downloadError(requestId, 910, e.message ?: "Image download error")
                }
            }
        }
        finally {
            // This runs even if downloadError throws or the coroutine is cancelled.
            Downloader.removeDownloadJob(requestId)
        }
    }
}
