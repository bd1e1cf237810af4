package com.rentetix.hellomovie.moviemanager

// 進捗更新をCallbackに通知する関数
internal fun reportProgress(callback: DownloadCallback, requestId: Int, totalBytes: Long) {
    // 書き込み完了後に呼ばれるため、ダウンロード済み量と総量の両方に総バイト数を渡す
    callback.downloadProgress(requestId, totalBytes, totalBytes)
}
