/*
 * Clears the json etag, then reports requestId 0 with status 1 to MovieManager.mDownloadCallback
 * when one is set.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context

internal fun reportLocalJsonMissing(context: Context) {
    Downloader.deleteJsonEtag(context)
    MovieManager.mDownloadCallback?.downloadError(
        0,
        1,
        "localJson\u304c\u306a\u3044"
    )
}
