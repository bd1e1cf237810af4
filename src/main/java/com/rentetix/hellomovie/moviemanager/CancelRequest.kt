/*
 * Cancels the title's stored request, if there is one, and removes its mRequestIds entry, with
 * both steps held under requestMutex.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.coroutines.sync.withLock

internal suspend fun cancelRequest(titleId: Int): Unit =
    SecureDownloader.requestMutex.withLock {
        // 既存のリクエストをキャンセル
        SecureDownloader.mRequestIds[titleId]?.cancel()

        // mRequestIds から該当の requestId を削除
        SecureDownloader.mRequestIds.remove(titleId)
    }
