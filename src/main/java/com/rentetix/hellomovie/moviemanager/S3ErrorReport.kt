/*
 * Logs the exception and reports error 905, using a fixed message if it has none.
 */
package com.rentetix.hellomovie.moviemanager

// S3失敗時のエラーをCallbackに通知する関数
internal fun reportS3Error(e: Exception, callback: DownloadCallback, requestId: Int) {
    MMLog.d("S3 getObject error: ${e.message}")
    callback.downloadError(requestId, 905, e.message ?: "S3ダウンロードエラー")
}
