/*
 * Reports a cookie authentication failure to the callback as error 909.
 */
package com.rentetix.hellomovie.moviemanager

internal fun reportCookieFailure(callback: DownloadCallback) {
    callback.downloadError(0, 909, "cookie認証の失敗")
}
