/*
 * Downloads the JSON file into temp only when the server etag has changed, and reports the result
 * to the callback. The etag check decides the path: "match" reports success without downloading,
 * null reports error 908, and any other value is passed into the progress download. Exceptions are
 * reported on the main thread.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppContextHolder

/**
 * JSONファイルをダウンロードするジョブ。etagが一致すれば更新なしとして成功を返す。
 *
 * ローカルでは temp の JSON_FILENAME にダウンロードする。
 * 完了したらリクエストから削除。
 */
suspend fun downloadJsonJob(jsonUrl: String, callback: DownloadCallback, context: Context, requestId_local: Int) {
    suspend fun ee(e: Exception) = withContext(Dispatchers.Main) {
        reportJsonError(callback, requestId_local, e)
    }
    try {
        val appContext = AppContextHolder.appContext()

        val etag = Downloader.checkEtag(appContext, jsonUrl)
        if (etag == "match") {
            MMLog.d("Not Modified.")
            callback.downloadSuccess(0, "")
            return
        }
        if (etag == null) {	// エラー
            callback.downloadError(0, 908, "etag取得の失敗")
            return
        }

        val destinationFile = File(LocalMoviePath.getLocalTempPath(context, Downloader.JSON_FILENAME))
        Downloader.downloadFileWithProgress(jsonUrl, destinationFile, callback, requestId_local, etag)
    } catch (e: Exception) {
        ee(e)
    } finally {
        // This runs after the early returns too, so the job is unregistered on every path.
        Downloader.removeDownloadJob(requestId_local)
    }
}
