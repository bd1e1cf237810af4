/*
 * Fetches a JSON resource from REQUEST_URL plus key after an ETag check and reports the outcome
 * through DownloadCallback on the Main dispatcher. A checkEtag result of "match" reports no
 * updates, null reports an ETag error, and an exception reports a download error; any other value
 * is kept as the ETag and handed to downloadJsonCallback with a temp file.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun SecureDownloader.downloadJson(context: Context, key: String, callback: DownloadCallback) {
    // The try yields the ETag only on the continue path, and each other branch returns from the
    // whole function.
    val downloadJsonEtag: String = try {
        val etag = SecureDownloader.checkEtag(context, key)
        if(etag == "match") {
            MMLog.d("Not Modified.")
            withContext(Dispatchers.Main) {
                callback.downloadSuccess(LocalConst.STATUS_JSON_NO_UPDATES, null)
            }
            return
        }
        if(etag == null) {
            withContext(Dispatchers.Main) {
                callback.downloadError(LocalConst.STATUS_ERROR, callback.getEtagError(), LocalConst.ETAGURLNULL)
            }
            return
        }
        etag
    } catch (e: Exception) {
        MMLog.d("downloadJson error: " + e.message)
        withContext(Dispatchers.Main) {
            callback.downloadError(LocalConst.STATUS_ERROR, LocalConst.ERROR_DOWNLOAD, "Json Download Error")
        }
        return
    }

    // Only a File handle is made here; any writing is left to the handler from
    // downloadJsonCallback.
    val file = File(LocalMoviePath.getLocalTempPath(context, JSON_FILENAME))

    if (!checkCookie()) {
        MMLog.d("cookie error")
        withContext(Dispatchers.Main) {
            callback.downloadError(LocalConst.STATUS_ERROR,LocalConst.ERROR_COOKIE, "cookie error")
        }
    } else {
        MMLog.d(REQUEST_URL + "/" + key)
        val requestBuilder = Request.Builder()
        val request = requestBuilder.url(REQUEST_URL + "/" + key).addHeader("Cookie", "CloudFront-Policy="+ CFPolicy + "; CloudFront-Signature=" + CFSignature + "; CloudFront-Key-Pair-Id=" + CFKeyPairId)
            .build()

        // Outside mode 0, the timeouts are reset and the shared client is replaced, so the enqueue
        // below uses the refreshed instance.
        if (OkHttpSingleton.getMode() != 0) {
            OkHttpSingleton.updateTimeouts(10L, 10L, 10L, 5, 0)
            SecureDownloader.client = OkHttpSingleton.getInstance()
        }
        client.newCall(request).enqueue(callback.downloadJsonCallback(context, file, downloadJsonEtag))
    }
}
