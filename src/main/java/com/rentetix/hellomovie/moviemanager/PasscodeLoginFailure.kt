/*
 * Reports a failed login to the callback with request 0, status 42.
 */
package com.rentetix.hellomovie.moviemanager

suspend inline fun passcodeLoginFailure(cb: DownloadCallback) {
    cb.downloadError(0, 42, "awsログイン失敗")
}
