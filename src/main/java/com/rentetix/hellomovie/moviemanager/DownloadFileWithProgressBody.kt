/*
 * Writes one S3 object to a local file, then reports progress and success on the main thread. Any
 * exception, including one during the write, is reported as an S3 error.
 */
package com.rentetix.hellomovie.moviemanager

import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.smithy.kotlin.runtime.content.ByteStream
import aws.smithy.kotlin.runtime.content.writeToFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun downloadFileWithProgressBody(
    s3: S3Client,
    request: GetObjectRequest,
    localFile: File,
    callback: DownloadCallback,
    requestId: Int,
    etag: String?
) {
    try {
        // The response body can only be read inside this block, so the file is written here.
        s3.getObject(request) { resp ->
            val totalBytes = resp.contentLength ?: 0L
            val body: ByteStream? = resp.body
            // With a null body nothing is written, yet progress and success are still reported.
            if (body != null) {
                body.writeToFile(localFile)
            }
            // Progress is reported only once, after the whole file is on disk.
            withContext(Dispatchers.Main) {
                reportProgress(callback, requestId, totalBytes)
            }
            withContext(Dispatchers.Main) {
                reportSuccess(localFile, callback, requestId, etag)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportS3Error(e, callback, requestId)
        }
    }
}
