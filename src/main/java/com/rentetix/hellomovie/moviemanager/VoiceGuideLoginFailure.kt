/*
 * Reports a failed login as error 42 with request id 0.
 */
package com.rentetix.hellomovie.moviemanager

suspend fun voiceGuideLoginFailure(callback: DownloadCallback){
    callback.downloadError(0, 42, "awsログイン失敗")
}
