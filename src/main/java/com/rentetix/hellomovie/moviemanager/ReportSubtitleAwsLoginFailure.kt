/*
 * Reports requestId 0 with status 32 to the given callback; no etag is cleared.
 */
package com.rentetix.hellomovie.moviemanager

internal fun reportSubtitleAwsLoginFailure(callback: DownloadCallback) {
    callback.downloadError(
        0,
        32,
        "aws\u30ed\u30b0\u30a4\u30f3\u5931\u6557"
    )
}
