package com.rentetix.hellomovie.moviemanager

import android.content.Context

interface BaseDownloader {
    fun init()
    fun setQCTitleId(titleId: String)
    fun getJsonEtag(context: Context): String
    fun setJsonEtag(context: Context, etag: String)
    fun deleteJsonEtag(context: Context)
    fun downloadJson(context: Context, callback: DownloadCallback): Int
    fun downloadImage(context: Context, titleId: Int, version: Int, filename: String, externalBucket: String, callback: DownloadCallback): Int
    fun downloadZip(context: Context, titleId: Int, version: Int, filename: String, externalBucket: String, callback: DownloadCallback): Int
    fun downloadApk(context: Context, versionCode: Int, callback: DownloadCallback): Int
    fun downloadPasscode(context: Context, passcode: String, callback: DownloadCallback): Int
    fun cancel(titleId: Int): Boolean
    fun checkInitializeAws(): Boolean
    fun waitInitializeAws(context: Context): Boolean
}
