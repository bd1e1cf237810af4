/*
 * Clears the json etag, then reports requestId 0 with status 2 to MovieManager.mDownloadCallback
 * when one is set.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context

internal fun reportAwsLoginFailure(context: Context) {
    Downloader.deleteJsonEtag(context)
    MovieManager.mDownloadCallback?.downloadError(
        0,
        2,
        "aws\u30ed\u30b0\u30a4\u30f3\u5931\u6557"
    )
}
