/*
 * Sends error 902 with a fixed message for the given request.
 */
package com.rentetix.hellomovie.moviemanager

// S3Clientが取得できなかった場合のエラーを通知する関数
internal fun reportS3ClientFailure(callback: DownloadCallback, requestId: Int) {
    callback.downloadError(requestId, 902, "S3Client作成に失敗しました")
}
