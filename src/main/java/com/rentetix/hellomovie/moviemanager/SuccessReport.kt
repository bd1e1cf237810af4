/*
 * Reports the file's absolute path as a success, then saves the ETag if one was given, so a later
 * checkEtag can return "match".
 */
package com.rentetix.hellomovie.moviemanager

import com.rentetix.hellomovie.TopApplication
import java.io.File

// ダウンロード完了をCallbackに通知する関数
internal fun reportSuccess(
    localFile: File,
    callback: DownloadCallback,
    requestId: Int,
    etag: String?
) {
    callback.downloadSuccess(requestId, localFile.absolutePath)
    if (etag != null) {
        Downloader.setJsonEtag(TopApplication.getContext(), etag)
    }
}
