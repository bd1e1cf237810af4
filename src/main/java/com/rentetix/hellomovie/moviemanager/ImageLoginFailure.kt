/*
 * Reports a failed image login to the callback with request 0, status 12.
 */
package com.rentetix.hellomovie.moviemanager

// ログイン失敗
suspend inline fun imageLoginFailure(cb: DownloadCallback) {
    cb.downloadError(0, 12, "awsログイン失敗")
}
