/*
 * Downloads a title's zip from jsonUrl, saves it under the title's local movie path, and then
 * passes it on for processing. The Call in progress is registered in mRequestIds under titleId
 * while requestMutex is held. Each completion path removes it again under the same lock before the
 * callback is notified on Main. A failed request, a status other than 200, or a failed save ends
 * in an error. Otherwise the playlist directory is created and success is reported with its path.
 * Only after that is the zip processed, by zipDecompressor in debug builds and by MoviePlayer in
 * release builds.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

suspend fun SecureDownloader.downloadZip(jsonUrl: String, titleId: Int, context: Context, callback: DownloadCallback) {
    if (!checkCookie()) {
        withContext(Dispatchers.Main) {
            callback.downloadError(
                0,
                909,
                "cookie error"
            )
        }
    } else {
        val requestBuilder = Request.Builder()
        val request = requestBuilder.url(jsonUrl)
            .addHeader(
                "Cookie",
                "CloudFront-Policy=${CFPolicy}; CloudFront-Signature=${CFSignature}; CloudFront-Key-Pair-Id=${CFKeyPairId}"
            )
            .build()
        // 実行中のリクエストをtitleIdで登録する
        val call = client.newCall(request)
        // The Call is registered before enqueue, so the entry exists before any completion path
        // can remove it.
        requestMutex.withLock {
            mRequestIds.set(
                titleId,
                call
            )
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MMLog.d(e.toString())
                // onFailure runs on an OkHttp thread, so the removal and the callback move into a
                // Main coroutine, where the suspending withLock can run.
                CoroutineScope(Dispatchers.Main).launch {
                    requestMutex.withLock {
                        mRequestIds.remove(titleId)
                    }
                    callback.downloadError(
                        LocalConst.STATUS_ERROR,
                        LocalConst.ERROR_COMM,
                        "通信エラー"
                    )
                }
            }

            override fun onResponse(call: Call, response: Response) {
                MMLog.d(response.toString())
                // The body is saved in an IO coroutine instead of on the callback thread, and
                // response.use closes the response when that block ends.
                CoroutineScope(Dispatchers.IO).launch {
                    response.use {
                        // Only 200 counts as success, so a 206 or a 304, for example, is reported
                        // as ERROR_NAS with the code added to the message.
                        if (response.code != 200) {
                            withContext(Dispatchers.Main) {
                                requestMutex.withLock {
                                    mRequestIds.remove(titleId)
                                }
                                callback.downloadError(
                                    LocalConst.STATUS_ERROR,
                                    LocalConst.ERROR_NAS,
                                    "NASエラー code=" + response.code
                                )
                            }
                        } else {//zipの保存先
                            val postfix: String
                            // Debug builds save with the .modzip.tmp suffix and release builds
                            // with .zip, and the same pathname is given to the processing step
                            // below.
                            if (BuildConfig.DEBUG) {
                                postfix = ".modzip.tmp"//デバッグ用
                            } else {
                                postfix = ".zip"
                            }

                            val pathname = LocalMoviePath.getLocalMoviePath(context, titleId, postfix)
                            val zipFile = File(pathname)
                            if (!SecureDownloader.saveFile(context, response, zipFile, pathname)) {
                                withContext(Dispatchers.Main) {
                                    requestMutex.withLock {
                                        mRequestIds.remove(titleId)
                                    }
                                    callback.downloadError(
                                        LocalConst.STATUS_ERROR,
                                        -999,
                                        "ファイルのダウンロードしたファイルが不正です"
                                    )
                                }
                                // This leaves only the coroutine, so directory creation, the
                                // success report and processing are all skipped.
                                return@launch
                            }
                                //zipがあるフォルダーを作成する
                                val dirPath =
                                    LocalMoviePath.getPlaylistDirectoryInFiles(context, titleId)
                                val dir = File(dirPath)
                                // The playlist directory, with any missing parents, is made before
                                // its path is sent in the success report.
                                dir.mkdirs()
                                // download完了
                                withContext(Dispatchers.Main) {
                                    requestMutex.withLock {
                                        mRequestIds.remove(titleId)
                                    }
                                    // Success is reported before the zip is processed, so the
                                    // callback gets STATUS_MOVIE while the decompression or
                                    // playback below has yet to run on this IO coroutine.
                                    callback.downloadSuccess(LocalConst.STATUS_MOVIE, dirPath,)
                                }
                                //zip処理
                            if (BuildConfig.DEBUG) {
                                // The password file name joins DB_PREFIX, the movie ID, an
                                // underscore, titleId and PASSWORD_EXTENSION. For example, movie
                                // ID 7 with titleId 42 gives DB_PREFIX + "7_42" +
                                // PASSWORD_EXTENSION. Its unique ID is only logged.
                                val movieId = LocalMoviePath.getMovieId(context)
                                val moviePasswordFilename = LocalConst.DB_PREFIX + movieId + "_" + titleId +  LocalConst.PASSWORD_EXTENSION
                                val passwordFile = File(moviePasswordFilename)
                                val fileUniqueId = CheckFileSystem.getFileUniqueId(context, passwordFile)
                                MMLog.d("fileUniqueId=${fileUniqueId}")
                                // The saved zip path, the password file name, an empty lambda and
                                // the playlist directory go to the decompressor.
                                SecureDownloader.zipDecompressor.mDebugReadynameAndMoviezip(pathname, moviePasswordFilename, {}, dirPath)
                            } else {
                                // Release builds build a Uri from the saved zip path and give it,
                                // with the playlist directory, to a new MoviePlayer, which is
                                // started at once.
                                MoviePlayer(context, Uri.parse(pathname),  dirPath).play()
                            }
                        }
                    }
                }
            }
        }
        )
    }
}
