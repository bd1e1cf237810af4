/*
 * Suspends by delegating to SecureDownloader.waitInitializeAwsSuspend and returns its result.
 */
package com.rentetix.hellomovie.moviemanager

internal suspend fun waitInitializeAwsBlock() = SecureDownloader.waitInitializeAwsSuspend()
