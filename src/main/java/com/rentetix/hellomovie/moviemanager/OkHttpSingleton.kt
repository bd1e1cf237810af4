package com.rentetix.hellomovie.moviemanager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The one OkHttpClient of the downloaders. Timeouts are in seconds; a request that fails with an
 * IOException is tried again up to the retry count, unless its call was cancelled. The mode
 * (0 JSON, 1 image, 2 zip/apk) tells callers which settings are in force; the client starts in
 * JSON mode.
 */
object OkHttpSingleton {

    private var mode = 0
    private var client: OkHttpClient = build(10L, 10L, 10L, 5)

    @Synchronized
    fun getInstance(): OkHttpClient = client

    @Synchronized
    fun getMode(): Int = mode

    @Synchronized
    fun updateTimeouts(connectTimeout: Long, readTimeout: Long, writeTimeout: Long, retryCount: Int, mode: Int) {
        client = build(connectTimeout, readTimeout, writeTimeout, retryCount)
        this.mode = mode
    }

    private fun build(connectTimeout: Long, readTimeout: Long, writeTimeout: Long, retryCount: Int): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(retryCount))
            .build()
    }

    private class RetryInterceptor(private val retryCount: Int) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var attempt = 0
            while (true) {
                try {
                    return chain.proceed(chain.request())
                } catch (e: IOException) {
                    attempt++
                    if (attempt >= retryCount || chain.call().isCanceled()) {
                        throw e
                    }
                }
            }
        }
    }
}
