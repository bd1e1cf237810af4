/*
 * Sends a HEAD request for the object and compares its ETag with the one saved by an earlier
 * download. It returns "match", the new ETag, or null when there is no client or any step throws.
 */
package com.rentetix.hellomovie.moviemanager

import aws.sdk.kotlin.services.s3.model.HeadObjectRequest
import aws.sdk.kotlin.services.s3.model.HeadObjectResponse
import com.rentetix.hellomovie.TopApplication

internal suspend fun checkEtag(key: String): String? {
    return try {
        val s3 = Downloader.getS3Client() ?: return null
        s3.use {
            val resp: HeadObjectResponse = s3.headObject(HeadObjectRequest {
                bucket = Downloader.AWS_BUCKET
                this.key = key
            })
            val headEtag = resp.eTag
            // S3 wraps ETags in double quotes, so they are stripped before comparing with the
            // saved value.
            val newEtg = headEtag?.replace("\"", "")
            val pervEtg = Downloader.getJsonEtag(TopApplication.getContext())
            if (newEtg == pervEtg) {
                "match"
            } else {
                newEtg
            }
        }
    } catch (e: Exception) {
        MMLog.d("Error in checkEtag: ${e.message}")
        null
    }
}
