/*
 * Reports error 911 with the exception message, or a fixed message when it is null.
 */
package com.rentetix.hellomovie.moviemanager

// APKダウンロード失敗時のエラーをCallbackに通知する関数
internal fun reportZipError(callback: DownloadCallback, requestId: Int, e: Exception) {
    callback.downloadError(requestId, 911, e.message ?: "Zip download error")
}
