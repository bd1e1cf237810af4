/*
 * Calls Downloader.getS3Client and only logs the outcome. Exceptions are caught and logged, never
 * rethrown.
 */
package com.rentetix.hellomovie.moviemanager

suspend fun waitInitializeAws() {
    try {
        Downloader.getS3Client()
        MMLog.d("AWS initialization completed asynchronously")
    } catch (e: Exception) {
        MMLog.d("Async AWS initialization error: ${e.message}")
    }
}
