/*
 * Handles the OkHttp result of an image download and reports it straight to DownloadCallback on
 * OkHttp's callback thread. A network failure is reported as code 999. Any response body goes to
 * SecureDownloader.saveFile. Success reports the file's absolute path, and a rejected or failed
 * save reports code 999.
 */
package com.rentetix.hellomovie.moviemanager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.content.Context
import java.io.File
import java.io.IOException

/**
 * savefile is only written to the failure log.
 */
class DownloadImageCallback(private val savefile: String, private val callback: DownloadCallback, private val context: Context, private val file: File) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // エラーをログに記録
        MMLog.d(e.toString())
        MMLog.d(savefile)
        MMLog.d("Download failed: Network error")

        // ダウンロード失敗処理
        callback.downloadError(0, 999, "通信エラー")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // use closes the response even when saveFile throws, and the catch below then reports
            // the same message as a failed validation.
            response.use {
                MMLog.d(response.code.toString())
                val isSuccess = SecureDownloader.saveFile(context, response, file)

                if (isSuccess) {
                    callback.downloadSuccess(1, file.absolutePath) // 成功時にファイルのパスを通知
                } else {
                    MMLog.d("Download failed: File validation error")
                    callback.downloadError(0, 999, "ファイルのダウンロードしたファイルが不正です")
                }
            }
        } catch (e: Exception) {
            MMLog.d(e.toString())
            MMLog.d("Download failed: Exception during processing")
            callback.downloadError(0, 999, "ファイルのダウンロードしたファイルが不正です")
        }

    }
}
