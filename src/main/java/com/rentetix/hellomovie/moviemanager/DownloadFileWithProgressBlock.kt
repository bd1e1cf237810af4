/*
 * Downloads one object from the Downloader bucket into a local file and reports failures to the
 * callback on the main dispatcher. It first gets a client from Downloader, and if none is
 * available it sends a no-client notice and stops. The client is closed when the request finishes.
 * Errors from the request, and from anything else in the block, are all reported as code 904 with
 * the exception message or a fallback text.
 */
package com.rentetix.hellomovie.moviemanager

import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.smithy.kotlin.runtime.content.writeToFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// downloadFileWithProgress の suspend ブロック
internal class DownloadFileWithProgressBlock(private val callback: DownloadCallback, private val requestId: Int, private val key: String, private val localFile: File, private val etag: String) {
    suspend fun run() {
        try {
            val s3Client = Downloader.getS3Client()
            if (s3Client == null) {
                withContext(Dispatchers.Main) {
                    callback.downloadFileWithProgressNoClient(requestId)
                }
                // Stop here so no request is attempted without a client.
                return
            }
            // The use block closes the client after the request, even when an exception is thrown.
            s3Client.use { client ->
                val request = GetObjectRequest {
                    bucket = Downloader.AWS_BUCKET
                    key = this@DownloadFileWithProgressBlock.key
                }
                try {
                    client.getObject(request) { response ->
                        // 取得した内容をローカルファイルへ書き出す
                        response.body?.writeToFile(localFile)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        callback.downloadError(requestId, 904, e.message ?: "ダウンロードエラー")
                    }
                    return
                }
            }
        } catch (e: Exception) {
            // This outer catch also covers failures from getS3Client and from closing the client.
            withContext(Dispatchers.Main) {
                MMLog.d("Download error: ${e.message}")
                callback.downloadError(requestId, 904, e.message ?: "ダウンロードエラー")
            }
        }
    }
}
