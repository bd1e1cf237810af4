/*
 * Sends the downloaded byte count and content length to the callback, and does nothing once the
 * weak reference is cleared.
 */
package com.rentetix.hellomovie.moviemanager

import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

internal fun reportDownloadProgress(downloadCallback: WeakReference<DownloadCallback>, totalDownloaded: Ref.LongRef, contentLength: Long) {
    val callback = downloadCallback.get()
    callback?.downloadProgress(1, totalDownloaded.element, contentLength)
}
