/*
 * Signals success with status 0 and an empty path, unlike downloads.
 */
package com.rentetix.hellomovie.moviemanager

internal fun reportJsonSuccess(callback: DownloadCallback) {
    // 成功メッセージを送信
    callback.downloadSuccess(0, "")
}
