/*
 * Downloads the catalogue JSON, images, zip archives, an apk and passcode files from a content
 * host, sending a signed cookie made from three header values fetched from a signer endpoint. Each
 * request first needs an identity id from an AWSAuthManager, which is created lazily under
 * authMutex. It also needs an unexpired cookie, which checkCookie refreshes through getCookieAws
 * under cookieMutex. The JSON path sends a HEAD request to compare the server ETag with the one
 * kept in default shared preferences, and after a download it checks the file's MD5 against that
 * ETag. Image, zip and apk downloads refresh the cookie with runBlocking on the calling thread,
 * then enqueue OkHttp calls. Zip calls are registered in mRequestIds so that cancel can find them,
 * and all results go back through DownloadCallback.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import app.context.AppContextHolder
import com.rentetix.hellomovie.R
import com.rentetix.hellomovie.TopApplication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import android.preference.PreferenceManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.MessageDigest
import java.util.logging.Level
import java.util.logging.Logger

/**
 * SecureDownloader - OkHttp-based secure downloader using CloudFront signed cookies
 *
 * This downloader uses CloudFront signed cookies (Policy + Signature + Key-Pair-Id)
 * to access private content.
 *
 * Features:
 * - CloudFront signed cookies for access control
 * - Simple GET requests with Cookie headers
 */
object SecureDownloader : BaseDownloader {

    /**
     * Timeouts in seconds and retry counts for each download kind; the image and zip values are
     * passed to OkHttpSingleton.updateTimeouts together with a mode number (1 for images, 2 for
     * zips and the apk).
     */
    private const val JSON_TIMEOUT_SEC = 10L
    private const val IMAGE_TIMEOUT_SEC = 60L
    private const val ZIP_TIMEOUT_SEC = 600L
    private const val JSON_RETRYCOUNT = 5
    private const val IMAGE_RETRYCOUNT = 3
    private const val ZIP_RETRYCOUNT = 3
    /**
     * Key prefixes: PREFIX_VERSION with ROOT_KEY gives "v2/movie/..." keys in makekey, and
     * ROOT_JIMAKUMEGANE_KEY roots the apk and passcode keys.
     */
    private const val PREFIX_VERSION = "v2"
    private const val PREFIX_DISNEY = "movie"
    private const val PREFIX_DELUXE = "deluxe"
    private const val ROOT_KEY = "movie"
    private const val ROOT_JIMAKUMEGANE_KEY = "jimaku_megane"
    /**
     * Shared-preferences key that holds the last catalogue ETag whose MD5 check passed.
     */
    private const val JSON_ETAG = "json_etag"

    /**
     * Holds the value given to setQCTitleId and starts at "-1".
     */
    private var QCTitldId: String = "-1"

    // CloudFront configuration
    private var COOKIE_URL = "https://signer.example/app_signer"
    /**
     * init replaces both URLs with values built from the server URL resource; until init runs,
     * these defaults are used.
     */
    private var REQUEST_URL = "https://cdn.example"

    // CloudFront signed cookie components (cached for reuse)
    @Volatile
    private var CFSignature: String = ""
    @Volatile
    private var CFKeyPairId: String = ""
    @Volatile
    private var CFPolicy: String = ""

    // AWS Auth Manager for getting the Cognito IdentityId
    private var mAWSAuthManager: AWSAuthManager? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, and the handler only
     * logs. Work runs on Dispatchers.IO, so the blocking execute() calls made inside these
     * coroutines are acceptable.
     */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        MMLog.d("SecureDownloader coroutine error: ${throwable.message}")
    })
    /**
     * init changes this to "jimaku_movies.json". The name is used both as the object key suffix
     * and as the local temp file name.
     */
    internal var JSON_FILENAME = "movies.json"
    /**
     * Counts downloadImage calls; the value is logged just before each increment.
     */
    @Volatile
    private var nCount: Int = 0
    /**
     * The lock is held across both the expiry check and the refresh, so callers that waited see
     * the new expiry time and return without fetching again.
     */
    private val cookieMutex = Mutex()
    // Lets one caller create and initialise the auth manager while the others wait for it.
    private val authMutex = Mutex()
    /**
     * requestMutex guards mRequestIds; cookieMutex serialises cookie refreshes.
     */
    internal val requestMutex = Mutex()
    /**
     * Unix time in seconds until which the cached cookie is reused; the starting 0 forces a fetch
     * on the first checkCookie.
     */
    @Volatile
    private var CookieExpireTime = 0

    // Track active requests for cancellation
    internal val mRequestIds = mutableMapOf<Int, Call>()

    // OkHttp client with timeout configured
    internal var client: OkHttpClient = OkHttpSingleton.getInstance()

    // ========== BaseDownloader Implementation ==========

    override fun init() {
        MMLog.d("init")
        // From here on, downloadJson and checkEtag target "v2/movie/jimaku_movies.json".
        JSON_FILENAME = "jimaku_movies.json"
        val context = AppContextHolder.getContext()
        // For a server URL S, the signer is at S/app_signer and objects are fetched from S/<key>.
        val serverUrl = context.getString(R.string.moviemanager_server_url)
        COOKIE_URL = "$serverUrl/app_signer"
        REQUEST_URL = serverUrl
        // Switches off java.util.logging output for the com.amazonaws logger and its children.
        Logger.getLogger("com.amazonaws").level = Level.OFF
    }

    override fun setQCTitleId(titleId: String) {
        QCTitldId = titleId
    }

    override fun getJsonEtag(context: Context): String {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // Gives "0" when nothing is stored, so the first checkEtag compares the server ETag
        // against "0".
        return sharedPref.getString(JSON_ETAG, "0") ?: ""
    }

    override fun setJsonEtag(context: Context, etag: String) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        with (sharedPref.edit()) {
            putString(JSON_ETAG, etag)
            // apply() writes asynchronously. checkJson calls this only after the file's MD5
            // matched the ETag.
            apply()
        }
    }

    override fun deleteJsonEtag(context: Context) {
        try {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            // Once the key is gone, getJsonEtag returns "0", so the previous ETag no longer
            // matches and the next downloadJson fetches the file again.
            sharedPref.edit().remove(JSON_ETAG).apply()
        } catch (e: Exception) {
            MMLog.d(e.toString())
        }
    }

    override fun downloadJson(context: Context, callback: DownloadCallback): Int {
        // Key used both for the HEAD check and for the GET below.
        val key = "v2/movie/$JSON_FILENAME"

        // The caller gets 1 at once; every outcome reaches the callback from this IO coroutine.
        coroutineScope.launch {
            try {

                val initialized = waitInitializeAwsSuspend()
                if (initialized) {
                    // checkEtag returns "match", the new bare ETag, or null for any failure (no
                    // identity, no cookie, HTTP error, missing header).
                    val etag = checkEtag(context, key)
                    etag?.let {
                        if ("match" == it) {
                            callback.movieWasNotModified()
                            return@launch
                        }
                    } ?: run {
                        // etagがnullの場合（エラー）
                        MMLog.d("ETag check failed, treating as error")
                        // Code 906 covers both a failed ETag check here and a failed MD5 check
                        // after the download.
                        callback.downloadError(0, 906, "ETag verification error")
                        return@launch
                    }

                    val tempFile = File(LocalMoviePath.getLocalTempPath(context, JSON_FILENAME))
                    val req = Request.Builder().apply {
                        url("$REQUEST_URL/$key")
                        // These cookie fields were refreshed by checkCookie inside checkEtag just
                        // above. The image, zip and apk downloads refresh them first too.
                        addHeader("Cookie", "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId")
                    }
                    // Passing the etag makes saveFile verify the MD5 and store the ETag before
                    // downloadComplete is reported; a non-2xx status or an MD5 mismatch both give
                    // 906.
                    client.newCall(req.build()).execute().use { response ->
                        if (saveFile(context, response, tempFile, etag)) {
                            callback.downloadComplete(tempFile.absolutePath)
                        } else {
                            callback.downloadError(0, 906, "ETag verification error")
                        }
                    }
                } else {
                    // 905 means no identity id could be obtained.
                    callback.downloadError(0, 905, "cookie error")
                }
            } catch (e: Exception) {
                MMLog.d("SecureDownloader downloadJson error: ${e.message}")
                // Any exception thrown inside the coroutine, including from execute(), is reported
                // as 908.
                callback.downloadError(0, 908, "initialize aws error")
            }
        }

        return 1
    }

    override fun downloadImage(
        context: Context,
        titleId: Int,
        version: Int,
        filename: String,
        externalBucket: String,
        callback: DownloadCallback
    ): Int {
        MMLog.d(nCount.toString())

        nCount++

        val key = makekey(titleId, version, filename, externalBucket)
        if (key == null) {
            callback.downloadError(0, 908, "pincode error")
            return 0
        } else {
            MMLog.d(key)
            // Title 12, version 3 and filename "a.png" give the temp name "12-3-a.png".
            val tempName = "$titleId-$version-$filename"
            val tempFile = File(LocalMoviePath.getLocalTempPath(context, tempName))

            // An expired or not yet fetched cookie is refreshed first (callers run this on a
            // worker thread, as they do the zip and apk downloads).
            runBlocking { checkCookie() }
            val req = Request.Builder().apply {
                url("$REQUEST_URL/$key")
                addHeader("Cookie", "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId")
            }.build()

            // Configure client with appropriate timeout
            if (OkHttpSingleton.getMode() != 1) {
                // The timeouts of the shared client change only when the mode differs, so a run of
                // image downloads keeps one configuration; client is read again from the singleton
                // so later calls use it.
                OkHttpSingleton.updateTimeouts(IMAGE_TIMEOUT_SEC, IMAGE_TIMEOUT_SEC, IMAGE_TIMEOUT_SEC, IMAGE_RETRYCOUNT, 1)
                client = OkHttpSingleton.getInstance()
            }

            val call = client.newCall(req)

            // enqueue returns at once; both callback methods run on OkHttp's dispatcher threads,
            // not on the main thread.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.downloadError(0, 908, e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        // Without an etag, saveFile only needs a successful status; the whole body
                        // is read into memory and written in one go.
                        if (saveFile(context, it, tempFile)) {
                            callback.downloadSuccess(titleId, tempFile.absolutePath)
                        } else {
                            // The error code is the HTTP status, for example 404 for a missing
                            // object.
                            callback.downloadError(0, it.code, it.message)
                        }
                    }
                }
            })

            return 1
        }
    }

    override fun downloadZip(
        context: Context,
        titleId: Int,
        version: Int,
        filename: String,
        externalBucket: String,
        callback: DownloadCallback
    ): Int {
        val key = makekey(titleId, version, filename, externalBucket)
        if (key == null) {
            callback.downloadError(0, 908, "pincode error")
            return 1
        }

        coroutineScope.launch {
            // Launched on the IO scope, so nothing orders beginDownloadZip against the start of
            // the request below.
            callback.beginDownloadZip()
        }

        val tempName = "$titleId-$version-$filename"
        MMLog.d(key)
        val tempFile = File(LocalMoviePath.getLocalTempPath(context, tempName))

        if (OkHttpSingleton.getMode() != 2) {
            // Zips and the apk share mode 2 with the long zip timeouts.
            OkHttpSingleton.updateTimeouts(ZIP_TIMEOUT_SEC, ZIP_TIMEOUT_SEC, ZIP_TIMEOUT_SEC, ZIP_RETRYCOUNT, 2)
            client = OkHttpSingleton.getInstance()
        }

        // Blocks the calling thread until the cookie is valid or three fetch attempts have failed.
        runBlocking { checkCookie() }
        val req = Request.Builder().apply {
            url("$REQUEST_URL/$key")
            addHeader("Cookie", "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId")
        }
        val call = client.newCall(req.build())

        // Register the call so that it can be cancelled
        coroutineScope.launch {
            requestMutex.withLock {
                // Keyed by titleId, so a second zip for the same title replaces the earlier entry.
                mRequestIds[titleId] = call
            }
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.downloadError(0, 908, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // Streams the body to disk in chunks and posts progress, so a large archive is
                    // never held whole in memory.
                    if (saveFileWithProgress(it, tempFile, callback)) {
                        callback.downloadSuccess(titleId, tempFile.absolutePath)
                    } else {
                        callback.downloadError(0, it.code, it.message)
                    }
                }
                // Removing the entry after the response is handled stops cancel from reaching a
                // finished call.
                coroutineScope.launch {
                    requestMutex.withLock {
                        mRequestIds.remove(titleId)
                    }
                }
            }
        })

        return 1
    }

    override fun downloadApk(
        context: Context,
        versionCode: Int,
        callback: DownloadCallback
    ): Int {

        // versionCode 42 gives "v2/jimaku_megane/apk_version/42/" followed by the apk file name.
        val key = "$PREFIX_VERSION/$ROOT_JIMAKUMEGANE_KEY/apk_version/$versionCode/${LocalMoviePath.JIMAKUMAGANE_APK}"
        val tempName = "$versionCode-${LocalMoviePath.JIMAKUMAGANE_APK}"
        MMLog.d(LocalMoviePath.getLocalTempPath(context, tempName))
        val tempFile = File(LocalMoviePath.getLocalTempPath(context, tempName))

        if (OkHttpSingleton.getMode() != 2) {
            OkHttpSingleton.updateTimeouts(ZIP_TIMEOUT_SEC, ZIP_TIMEOUT_SEC, ZIP_TIMEOUT_SEC, ZIP_RETRYCOUNT, 2)
            client = OkHttpSingleton.getInstance()
        }

        runBlocking { checkCookie() }
        val req = Request.Builder().apply {
            url("$REQUEST_URL/$key")
            addHeader("Cookie", "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId")
        }

        val call = client.newCall(req.build())


        // This call is never put in mRequestIds, so cancel cannot reach it.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.downloadError(0, 908, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (saveFileWithProgress(it, tempFile, callback)) {
                        // Reports downloadComplete with only the path, unlike downloadZip, which
                        // reports downloadSuccess with the title id.
                        callback.downloadComplete(tempFile.absolutePath)
                    } else {
                        callback.downloadError(0, it.code, it.message)
                    }
                }
            }
        })

        return 1
    }

    override fun downloadPasscode(
        context: Context,
        passcode: String,
        callback: DownloadCallback
    ): Int {
        // Passcode "1234" maps to "v2/jimaku_megane/1234.json".
        val key = "$PREFIX_VERSION/$ROOT_JIMAKUMEGANE_KEY/${passcode}.json"
        val tempName = "${passcode}.json"
        val tempFile = File(LocalMoviePath.getLocalTempPath(context, tempName))

        coroutineScope.launch {

            // The passcode screen comes before any catalogue sync, so the cookie may not be fetched yet.
            val ready = waitInitializeAwsSuspend() && checkCookie()
            // The && short-circuits, so checkCookie runs only once an identity id exists.
            if (ready) {

                val req = Request.Builder().apply {
                    url("$REQUEST_URL/$key")
                    addHeader("Cookie", "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId")
                }

                // Uses whatever timeouts the shared client last had from an image, zip or apk
                // download.
                val call = client.newCall(req.build())
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A network failure goes to downloadPasscodeError, while an HTTP error
                        // status, such as 404 for an unknown passcode, goes to downloadError with
                        // that status.
                        callback.downloadPasscodeError()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.use {
                            if (saveFile(context, it, tempFile)) {
                                callback.downloadComplete(tempFile.absolutePath)
                            } else {
                                callback.downloadError(0, it.code, it.message)
                            }
                        }
                    }
                })

            } else {
                callback.downloadPasscodeError()
            }
        }

        return 1
    }

    override fun cancel(titleId: Int): Boolean {
        try {
            // true is returned once the coroutine is launched, before any call is actually
            // cancelled and whether or not an entry exists.
            coroutineScope.launch {
                requestMutex.withLock {
                    val request = mRequestIds[titleId]
                    if (request != null) {
                        // OkHttp makes a cancelled call fail through onFailure with an
                        // IOException, so the zip callback then receives downloadError with 908.
                        request.cancel()
                        mRequestIds.remove(titleId)
                        MMLog.d("Cancelled request: $titleId")
                    }
                }
            }
            return true
        } catch (e: Exception) {
            MMLog.d("cancel error: ${e.message}")
            return false
        }
    }

    override fun checkInitializeAws(): Boolean {
        // true once a manager object exists, even if it later yields no identity id.
        return mAWSAuthManager != null
    }

    override fun waitInitializeAws(context: Context): Boolean {
        try {

            // Blocks the calling thread. It shares the create-once logic with getIdentityId under
            // authMutex, so only one manager is ever built.
            return runBlocking {
                var id: String? = null

                authMutex.withLock {
                    if (mAWSAuthManager == null) {
                        // Initialize AWS Auth Manager
                        mAWSAuthManager = AWSAuthManager(AppContextHolder.getContext())
                        // initialize runs while the lock is held, so a waiting caller never sees a
                        // manager that is not yet initialised.
                        mAWSAuthManager!!.initialize()
                    }
                }

                // Get IdentityId
                val identityId = mAWSAuthManager!!.getCognitoIdentityId()
                if (identityId != null) {
                    id = identityId
                } else {
                    MMLog.d("Failed to get identity ID from AWSAuthManager")
                    id = null
                }

                // Result is true exactly when an identity id was returned.
                if (null == id) {
                    false
                } else {
                    true
                }

            }

        } catch (e: Exception) {
            MMLog.d("SecureDownloader waitInitializeAws error: ${e.message}")
            return false
        }
    }

    /**
     * Save the response body to a file.
     * When an ETag is given, the file's MD5 must match it.
     */
    fun saveFile(context: Context, response: Response, file: File, etag: String? = null): Boolean {
        // A non-2xx response returns before the file is touched.
        if (!response.isSuccessful) {
            return false
        }
        var result = false
        try {
            // A null body leaves result false.
            response.body?.let { body ->
                result = body.use {
                    // bytes() loads the entire body into memory, and writeBytes replaces any
                    // earlier file contents.
                    file.writeBytes(it.bytes())
                    if (etag != null) {
                        // With an etag, the MD5 check decides the result; on a mismatch the file
                        // is still left on disk.
                        checkJson(file.absolutePath, etag, context)
                    } else {
                        true
                    }
                }
            }
        } catch (e: Exception) {
            // An I/O error while reading or writing makes saveFile return false.
            MMLog.d("saveFile error: ${e.message}")
        }
        return result
    }

    /**
     * Save the response body to a file, reporting progress on the main thread
     */
    fun saveFileWithProgress(response: Response, file: File, callback: DownloadCallback): Boolean {
        val body = response.body
        if (!response.isSuccessful) {
            return false
        }
        // A successful response without a body returns true without creating the file.
        if (body != null) {
            try {
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(4096)
                        // OkHttp reports -1 when the length is unknown, and that value is passed
                        // on to downloadProgress.
                        val contentLength = body.contentLength()
                        var downloaded = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            downloaded += read
                            output.write(buffer, 0, read)
                            // The weak reference keeps pending progress posts from holding the
                            // callback alive.
                            val reference = WeakReference(callback)
                            // One Main-thread launch is made per read, so a 10,485,760-byte body
                            // posts at least 2,560 updates. downloaded is a captured var, so each
                            // update reports the total at the moment it runs, not when it was
                            // posted.
                            coroutineScope.launch(Dispatchers.Main) {
                                reference.get()?.downloadProgress(downloaded, contentLength)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                MMLog.d("saveFileWithProgress error: ${e.message}")
                // A partly written file stays on disk.
                return false
            }
        }
        return true
    }


    // ========== Private Helper Functions ==========

    private suspend fun waitInitializeAwsSuspend(): Boolean {
        try {

            // true exactly when getIdentityId returns a non-null id; getIdentityId already turns
            // its own exceptions into null.
            return when (getIdentityId() != null) {
                true -> true
                false -> false
            }
        } catch (e: Exception) {
            MMLog.d("SecureDownloader waitInitializeAws error: ${e.message}")
            return false
        }
    }

    /**
     * Refresh the CloudFront cookie if it has expired, retrying up to 3 times
     */
    private suspend fun checkCookie(): Boolean {
        cookieMutex.withLock {

            // Both sides are Unix seconds. Because getCookieAws sets the expiry to fetch time plus
            // 3600, a cookie is reused for one hour.
            if (CookieExpireTime > (System.currentTimeMillis() / 1000).toInt()) {
                return true
            }


            var nRetry = 0
            // At most three attempts are made, each followed on failure by a 500 ms wait, so the
            // waits alone total 1.5 s before false is returned.
            while (nRetry < 3) {
                if (getCookieAws()) {
                    // Returning inside withLock still releases the mutex.
                    return true
                }

                // Don't execute the same request immediately even though it failed
                // Sleep briefly before retry (non-blocking)
                delay(500)
                nRetry++
            }

            return false
        }
    }

    /**
     * Get ETag from server
     * Must be called within coroutine context
     */
    private suspend fun checkEtag(context: Context, filename: String): String? {
        // Ensure AWS is initialized and IdentityId is available
        if (!waitInitializeAwsSuspend()) {
            return null
        }

        // Refresh cookie if needed
        if (!checkCookie()) {
            return null
        }

        // filename here is a full key such as "v2/movie/jimaku_movies.json".
        val key = "$REQUEST_URL/$filename"
        val cookie = "CloudFront-Policy=$CFPolicy; CloudFront-Signature=$CFSignature; CloudFront-Key-Pair-Id=$CFKeyPairId"

        val req = Request.Builder().apply {
            url(key)
            addHeader("Cookie", cookie)
            // HEAD fetches only the headers, which is enough to read the ETag.
            method("HEAD", null)
        }

        val request = req.build()
        val call = client.newCall(request)

        return try {
            // Blocking execute; every caller reaches this from a coroutine on the IO scope.
            val response = call.execute()
            response.use { resp ->
                if (!resp.isSuccessful) {
                    MMLog.d("checkEtag failed: HTTP ${resp.code}")
                    // Thrown so that the IOException handler below logs it and returns null.
                    throw IOException("HTTP ${resp.code}: ${resp.message}")
                }

                // Extract ETag header
                val etagHeader = resp.headers["ETag"]
                if (etagHeader.isNullOrBlank()) {
                    MMLog.d("checkEtag failed: Missing ETag header")
                    // Returns null from the use lambda, which becomes the result of checkEtag.
                    return@use null
                } else {
                    MMLog.d("ETag header: $etagHeader")

                    // Extract ETag value (remove quotes)
                    val etag = etagHeader.replace("\"", "")

                    // Compare with stored ETag
                    val checkNetworkEtag = getJsonEtag(context)
                    if (checkNetworkEtag == etag) {
                        MMLog.d("Not Modified (ETag match)")
                        // "match" is a sentinel that downloadJson checks for to report
                        // movieWasNotModified.
                        return@use "match"
                    } else {
                        return@use etag
                    }
                }
            }
        } catch (e: IOException) {
            MMLog.d("checkEtag IOException: ${e.message}")
            null
        } catch (e: Exception) {
            MMLog.d("checkEtag unexpected error: ${e.message}")
            null
        }
    }

    // Compare the file's MD5 with the ETag and store the ETag when they match
    private fun checkJson(filePath: String, etag: String, context: Context): Boolean {
        return try {
            // Reads the whole saved file again to hash it.
            val digest = MessageDigest.getInstance("MD5").digest(File(filePath).readBytes())
            // BigInteger(1, …) treats the digest as positive, and %032x pads it with zeros to 32
            // lowercase hex digits, so only an ETag equal to that exact string matches.
            val md5 = String.format("%032x", BigInteger(1, digest))
            MMLog.d("md5:$md5")
            MMLog.d("etag:$etag")
            if (md5 == etag) {
                setJsonEtag(context, etag)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            MMLog.i(e.toString())
            false
        }
    }

    /**
     * Get CloudFront signed cookie from server
     */
    private suspend fun getCookieAws(): Boolean {
        // Get dynamic IdentityId
        val identityId = getIdentityId() ?: run {
            MMLog.d("Cannot get cookie: IdentityId is null")
            return false
        }

        // POST to the signer, with the identity id in a header and a small JSON body.
        val req = Request.Builder().apply {
            url(COOKIE_URL)
            addHeader("IdentityId", identityId)
            val mediaType = "application/json".toMediaType()
            val body = "{\"app_id\":\"YOUR_APP_ID\"}".toRequestBody(mediaType)
            method("POST", body)
        }

        val request = req.build()
        val call = client.newCall(request)

        return try {
            val response = call.execute()
            response.use { resp ->
                if (!resp.isSuccessful) {
                    MMLog.d("getCookieAws failed: HTTP ${resp.code}")
                    // Caught by the IOException handler below, which returns false so checkCookie
                    // can retry.
                    throw IOException("HTTP ${resp.code}: ${resp.message}")
                }

                // Extract CloudFront cookie values from response headers
                val policy = resp.headers["CloudFront-Policy"]
                val signature = resp.headers["CloudFront-Signature"]
                val keyPairId = resp.headers["CloudFront-Key-Pair-Id"]

                // All three values are required; a partial set leaves the earlier cached values
                // untouched.
                if (policy.isNullOrBlank() || signature.isNullOrBlank() || keyPairId.isNullOrBlank()) {
                    MMLog.d("getCookieAws failed: Missing required headers")
                    return false
                }

                // Update cached cookie components
                CFPolicy = policy
                CFSignature = signature
                CFKeyPairId = keyPairId

                MMLog.d("policy: [redacted]")
                MMLog.d("signature: [redacted]")
                MMLog.d("keypairid: [redacted]")

                // Cache for 1 hour
                CookieExpireTime = (System.currentTimeMillis() / 1000).toInt() + 3600


                // The client IP in the body is optional. A parse failure is only logged, and the
                // cookie still counts as fetched.
                resp.body?.use {
                    val jsonBody = it.string()
                    try {
                        val jsonObject = JSONObject(jsonBody)
                        val clientIp = jsonObject.getString("client_ip")
                        TopApplication.analytics.setCachedSummary(clientIp)

                        MMLog.d("ClientIP", clientIp)

                    } catch (e: Exception) {
                        MMLog.d("ClientIP", "Failed to parse JSON")
                    }
                }

                // use is inline, so this returns true from getCookieAws itself.
                return true
            }
        } catch (e: IOException) {
            MMLog.d("getCookieAws IOException: ${e.message}")
            false
        } catch (e: Exception) {
            MMLog.d("getCookieAws unexpected error: ${e.message}")
            false
        }
    }

    /**
     * Get IdentityId from AWSAuthManager
     *
     * @return String? IdentityId or null if failed
     */
    private suspend fun getIdentityId(): String? {
        // Any exception during creation or lookup gives null.
        return try {
            // Initialize AWSAuthManager if not already done
            authMutex.withLock {
                // The check inside the lock makes sure only one caller creates and initialises the
                // manager.
                if (mAWSAuthManager == null) {
                    mAWSAuthManager = AWSAuthManager(AppContextHolder.getContext())
                    mAWSAuthManager!!.initialize()
                }
            }

            // Get IdentityId from AWSAuthManager
            val identityId = mAWSAuthManager?.getCognitoIdentityId()
            // A null id is logged here; every caller treats null as a failure.
            if (identityId != null) {
                MMLog.d("SecureDownloader IdentityId: $identityId")
                return identityId
            } else {
                MMLog.d("Failed to get identity ID from AWSAuthManager")
                return null
            }
        } catch (e: Exception) {
            MMLog.d("SecureDownloader AWS initialization error: ${e.message}")
            null
        }
    }

    /**
     * Build S3 object key for movie files
     */
    private fun makekey(titleId: Int, version: Int, fileName: String, folderName: String): String? {
        // Folder "original", title 7, version 2 and file "x.zip" give "v2/movie/7/2/x.zip". Two
        // other named folders map to their own prefixes, and any other folder gives
        // "movie/7/2/x.zip".
        return when (folderName) {
            "original" -> "$PREFIX_VERSION/$ROOT_KEY/$titleId/$version/$fileName"
            "hellomovie-app-disney" -> "$PREFIX_DISNEY/$titleId/$version/$fileName"
            "hellomovie-app-deluxe-demo" -> "$PREFIX_DELUXE/$titleId/$version/$fileName"
            else -> "movie/$titleId/$version/$fileName"
        }
    }


}
