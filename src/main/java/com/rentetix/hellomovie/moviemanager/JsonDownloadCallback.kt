/*
 * Each result is handled on a new thread, and the handler picks which index json
 * MovieManager.downloadedJsonParse reads. On success, requestId 0 parses the local file, and any
 * other requestId parses the downloaded file, falling back to the local one. An error parses the
 * local file unless status is 907. Failures go to MovieManager.mDownloadCallback on the Main
 * dispatcher with requestId 0, and the status (3 or 4) shows which path failed.
 * Downloader.deleteJsonEtag runs on every failure path.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the index.json download result.
 * - the downloaded index.json is parsed
 * - when the download or the parse fails, the local index.json is used instead
 * */
internal class JsonDownloadCallback(private val context: Context) :
    DownloadCallback {
    override fun downloadSuccess(requestId: Int, filepath: String) {
        thread {
            MMLog.i("download is finish!!")
            // For requestId 0 the filepath argument is ignored and the local json path is parsed
            // instead.
            if (requestId == 0) {
                // parse the local json
                val strLocalJsonFile: String = LocalMoviePath.getLocalJsonPath(context)
                // Any result other than true counts as failure, which reports status 3 and ends
                // the thread. A successful parse only logs.
                if (true != MovieManager.downloadedJsonParse(
                        context,
                        strLocalJsonFile,
                        true,
                        requestId
                    )
                ) {
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        Downloader.deleteJsonEtag(context)
                        MovieManager.mDownloadCallback?.downloadError(
                            0,
                            3,
                            "downloadjson\u306e\u5931\u6557"
                        )
                    }
                    return@thread
                }
                MMLog.i("etag check ok and local json success")
                return@thread
            }
            // download json success
            MovieManager.initMovieFlag = false
            if (MovieManager.downloadedJsonParse(
                    context,
                    filepath,
                    false,
                    requestId
                ) == true
            ) {
                return@thread
            }

            // downloaded json could not be parsed, fall back to the local json
            val localJson = LocalMoviePath.getLocalJsonPath(context)
            // This is the second attempt, with the local json. If it also fails, the status is 4,
            // which separates this path from the requestId 0 failure that uses 3.
            if (true != MovieManager.downloadedJsonParse(
                    context,
                    localJson,
                    true,
                    requestId
                )
            ) {
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    Downloader.deleteJsonEtag(context)
                    MovieManager.mDownloadCallback?.downloadError(
                        0,
                        4,
                        "downloadjson\u306e\u5931\u6557"
                    )
                }
                return@thread
            }
            // etag delete
            Downloader.deleteJsonEtag(context)
            MMLog.i("download json failed and local json success")
        }
    }

    override fun downloadError(
        requestId: Int,
        status: Int,
        errMsg: String
    ) {
        thread {
            try {
                // status 907 skips the local json fallback
                if (status != 907) {
                    // parse the local json
                    val strLocalJsonFile: String = LocalMoviePath.getLocalJsonPath(context)
                    val localMediaListIsOk =
                        MovieManager.downloadedJsonParse(
                            context,
                            strLocalJsonFile,
                            true,
                            requestId
                        )
                    if (!localMediaListIsOk) {
                        MovieManager.coroutineScope.launch(Dispatchers.Main) {
                            MovieManager.mDownloadCallback?.downloadError(
                                0,
                                3,
                                "downloadjson\u306e\u5931\u6557"
                            )
                        }
                    } else {
                        MovieManager.coroutineScope.launch(Dispatchers.Main) {
                            MovieManager.mDownloadCallback?.downloadSuccess(0, "")
                        }
                        MMLog.i("download error and local json success")
                    }
                }
                // This runs after either outcome and also when status is 907.
                Downloader.deleteJsonEtag(context)
            } catch (e: Exception) {
                MovieManager.coroutineScope.launch(Dispatchers.Main) {
                    Downloader.deleteJsonEtag(context)
                    MovieManager.mDownloadCallback?.downloadError(
                        requestId, status, errMsg
                    )
                }
            }
        }
    }

    override fun downloadProgress(
        requestId: Int,
        current: Long,
        total: Long
    ) {
    }
}
