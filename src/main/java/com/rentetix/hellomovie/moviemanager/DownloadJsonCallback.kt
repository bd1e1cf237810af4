/*
 * Handles the OkHttp result of a JSON download like the image callback, but passes the etag to
 * saveFile. It posts every DownloadCallback outcome to Dispatchers.Main through
 * SecureDownloader.coroutineScope. All failures use code 999.
 */
package com.rentetix.hellomovie.moviemanager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadJsonCallback(private val callback: DownloadCallback, private val context: Context, private val file: File, private val etag: String?) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        SecureDownloader.coroutineScope.launch(Dispatchers.Main) {
            // The IOException message is appended so the caller can see the network cause.
            callback.downloadError(0, 999, "通信エラー: ${e.message}")
        }
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // ヘッダー情報を完全取得（ログ出力用）
            response.headers.forEach { (name, value) ->
                MMLog.d("$name: $value")
            }

            // Headers are logged before use, so they appear in the log even when saving fails.
            response.use {
                // ファイル保存処理
                val isSuccess = SecureDownloader.saveFile(context, response, file, etag)

                // isSuccess is computed on the OkHttp thread before this launch, so the
                // main-thread callback only receives the path string after the response is closed.
                SecureDownloader.coroutineScope.launch(Dispatchers.Main) {
                    if (isSuccess) {
                        callback.downloadSuccess(1, file.absolutePath)
                    } else {
                        callback.downloadError(0, 999, "ファイルのダウンロードしたファイルが不正です")
                    }
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions from saveFile, which are reported with their message
            // instead of as a validation error.
            MMLog.d("onResponse error: ${e.message}")
            SecureDownloader.coroutineScope.launch(Dispatchers.Main) {
                callback.downloadError(0, 999, "処理エラー: ${e.message}")
            }
        }
    }
}
