/*
 * Reports a network failure with the 999 code the download callbacks use.
 */
package com.rentetix.hellomovie.moviemanager

internal fun reportNetworkFailure(callback: DownloadCallback) {
    callback.downloadError(0, 999, "通信エラー")
}
