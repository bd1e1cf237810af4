/*
 * Downloads the file at REQUEST_URL plus key into a file the caller supplies, waiting first for
 * AWS initialization and then checking the cookie. Each stage that fails reports through
 * callback.downloadError with its own code, and success passes status 1 with the file's absolute
 * path. The callbacks are called directly on the caller's thread or on OkHttp's callback thread,
 * without a switch to Main.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

suspend fun SecureDownloader.downloadPasscode(callback: DownloadCallback, key: String, context: Context, file: File) {
    // When initialization reports false, this returns before any cookie check or network work.
    if (!waitInitializeAwsSuspend()) {
        callback.downloadError(
            0,
            902,
            "AWS初期化に失敗しました"
        )
        return
    }
    if (!checkCookie()) {
        callback.downloadError(
            0,
            909,
            "cookie error"
        )
    } else {
        val requestBuilder = Request.Builder()
        val request = requestBuilder.url(REQUEST_URL + "/" + key)
            .addHeader(
                "Cookie",
                "CloudFront-Policy=" + CFPolicy + "; CloudFront-Signature=" + CFSignature + "; CloudFront-Key-Pair-Id=" + CFKeyPairId
            ).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MMLog.d(e.toString())
                callback.downloadError(
                    0,
                    999,
                    "通信エラー"
                )
            }

            override fun onResponse(call: Call, response: Response) {
                MMLog.d(response.toString())
                // The use block closes the response once saveFile returns, on both the success and
                // the error branch.
                response.use {
                    // Only the result of saveFile decides success here, because the HTTP status
                    // code is not read.
                    if(saveFile(context, response, file)) {
                        callback.downloadSuccess(
                            1,
                            file.absolutePath
                        )
                    } else {
                        callback.downloadError(
                            0,
                            999,
                            "ファイルのダウンロードしたファイルが不正です"
                        )
                    }
                }
            }
        }
        )
    }
}
