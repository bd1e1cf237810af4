/*
 * Handles an APK download in two ways and relays the outcome to a wrapped DownloadCallback.
 * Through the DownloadCallback methods, progress and errors pass straight through. Success moves
 * the finished temporary file to the APK path on a new thread, then reports on the Main
 * dispatcher. Through OkHttp's Callback methods, SecureDownloader writes the response body to the
 * APK path with progress, and the result is reported on the calling thread, not posted to Main.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

class DownloadApkCallback(
    private val context: Context,
    private val callback: DownloadCallback
) : DownloadCallback, Callback {
    // As an OkHttp callback it saves the response straight to the APK path; as a download
    // callback it moves a temporary file there.
    private val file: File
        get() = File(LocalMoviePath.getApkPath(context))

    override fun downloadProgress(requestId: Int, downloaded: Long, total: Long) {
        callback.downloadProgress(requestId, downloaded, total)
    }
    override fun downloadError(requestId: Int, status: Int, errMsg: String) {
        callback.downloadError(requestId, status, errMsg)
    }
    override fun downloadSuccess(requestId: Int, filepath: String) {
        val t = object : Thread() {
            override fun run() {
                try {
                    MovieManager.moveTemp2UserDir(filepath, LocalMoviePath.getApkPath(context))
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        // The APK path is computed again from the context and reported with the
                        // original requestId.
                        callback.downloadSuccess(requestId, LocalMoviePath.getApkPath(context))
                    }
                } catch (e: Exception) {
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        // The exception's hash code is sent as the status, so this status is not a
                        // fixed code like 999.
                        callback.downloadError(requestId, e.hashCode(), e.localizedMessage ?: e.toString())
                    }
                }
            }
        }
        t.start()
    }

    /**
     * Network failures are logged, then reported as request 0 with status 999.
     */
    override fun onFailure(call: Call, e: IOException) {
        // エラーをログに記録
        MMLog.d(e.toString())

        // ダウンロード失敗処理
        callback.downloadError(0, 999, "通信エラー")
    }

    override fun onResponse(call: Call, response: Response) {
        MMLog.d(response.toString())
        // use closes the response whichever branch below is taken.
        response.use {
            // ファイルを保存（進捗付き）
            val isSuccess = SecureDownloader.saveFileWithProgress(response, file, callback)

            if (isSuccess) {
                MMLog.d("Download completed successfully")
                // Success here reports requestId 1, while both error paths in this class's OkHttp
                // methods use 0.
                callback.downloadSuccess(1, file.absolutePath) // 成功時にファイルのパスを通知
            } else {
                MMLog.d("Download failed: File save error")
                callback.downloadError(0, 999, "ファイルのダウンロードしたファイルが不正です")
            }
        }
    }
}
