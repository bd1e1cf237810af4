/*
 * Reports an etag retrieval failure to the callback as error 908.
 */
package com.rentetix.hellomovie.moviemanager

internal fun reportEtagFailure(callback: DownloadCallback) {
    callback.downloadError(0, 908, "etag取得の失敗")
}
