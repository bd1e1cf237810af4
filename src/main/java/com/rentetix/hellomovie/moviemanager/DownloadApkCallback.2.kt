package com.rentetix.hellomovie.moviemanager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Network failure and save failure both report code 999. Success passes 1 with the saved file's
 * absolute path.
 */
class DownloadApkCallback(private val callback: DownloadCallback, private val file: File) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // エラーをログに記録
        MMLog.d(e.toString())

        // ダウンロード失敗処理
        callback.downloadError(0, 999, "通信エラー")
    }

    override fun onResponse(call: Call, response: Response) {
        MMLog.d(response.toString())
        // use closes the response after saving, whether or not saveFileWithProgress succeeds.
        response.use {
            // ファイルを保存（進捗付き）
            val isSuccess = SecureDownloader.saveFileWithProgress(response, file, callback)

            if (isSuccess) {
                MMLog.d("Download completed successfully")
                callback.downloadSuccess(1, file.absolutePath) // 成功時にファイルのパスを通知
            } else {
                MMLog.d("Download failed: File save error")
                callback.downloadError(0, 999, "ファイルのダウンロードしたファイルが不正です")
            }
        }
    }
}
