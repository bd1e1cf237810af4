/*
 * Downloads files from an S3 bucket with the AWS Kotlin SDK and reports progress, results and
 * numbered errors through DownloadCallback. Each public download method builds an object key,
 * takes a request ID from an atomic counter and launches a coroutine on a shared IO supervisor
 * scope. That coroutine checks that a client can be built, and for JSON and zip files first
 * fetches the object's ETag with a HEAD request. It then streams the object through
 * downloadFileWithProgress, and a wrapping callback adds the real file path and any later steps
 * such as moving or extracting the file. The auth manager (guarded by authMutex), the job map and
 * the movie-to-request map are shared by every call, and cleanup cancels the scope itself.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import androidx.preference.PreferenceManager
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.sdk.kotlin.services.s3.model.HeadObjectRequest
import aws.sdk.kotlin.services.s3.model.NotFound
import aws.smithy.kotlin.runtime.content.toInputStream
import com.rentetix.hellomovie.TopApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import java.util.logging.Logger

object Downloader : BaseDownloader {

    /**
     * Ties a request ID to its S3 key, its coroutine and a weak reference to the caller's
     * callback. checkDownloadingKey and cancel read it from downloadJobs.
     */
    data class DownloadJob(
        val id: Int,
        val key: String,
        val job: Job,
        val callbackRef: WeakReference<DownloadCallback>
    ) {
        /**
         * Runs the action only while the callback is still reachable. Any exception the action
         * throws is logged and swallowed, so a failing callback cannot break the cancel path that
         * calls it.
         */
        fun safeCallback(action: (DownloadCallback) -> Unit) {
            val callback = callbackRef.get()
            if (callback != null) {
                try {
                    action(callback)
                } catch (e: Exception) {
                    MMLog.d("Callback execution error: ${e.message}")
                }
            } else {
                MMLog.d("Callback reference is null (Activity/Fragment destroyed?)")
            }
        }
    }

    /**
     * The supervisor job lets one failed download leave its sibling coroutines running. Once
     * cleanup cancels it, any coroutine later launched in coroutineScope starts already cancelled,
     * and nothing here creates a new scope.
     */
    private val supervisorJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)
    /**
     * Keys are the request IDs returned to callers. Entries are removed only by cancel,
     * removeDownloadJob, init and cleanup, never when a download finishes.
     */
    private val downloadJobs = ConcurrentHashMap<Int, DownloadJob>()
    private val requestIdCounter = AtomicInteger(1)
    private var mAWSAuthManager: AWSAuthManager? = null
    // Lets one caller create and initialise the auth manager while the others wait for it.
    private val authMutex = Mutex()
    private var mS3Client: S3Client? = null

    enum class DownloadType(val type:Int) {
        json(1),
        image(2),
        zip(3),
        jimaku(4),
    }

    /**
     * init overwrites this, so JSON keys built after init end in jimaku_movies.json.
     */
    internal var JSON_FILENAME = "movies.json"
    /**
     * Used whenever downloadFileWithProgress gets no bucket argument; checkEtag always uses it. An
     * empty value stops both functions before any request is made.
     */
    internal var AWS_BUCKET = "production-hellomovie-app-v2"
    private const val JSON_TAG = "json_etag"
    /**
     * Retry counts are passed as the number of attempts: 1 means a single try, and the zip count
     * of 3 means up to three tries.
     */
    private const val JSON_RETRYCOUNT = 1
    private const val JSON_TIMEOUT_MILLSEC = 10000
    private const val IMAGE_RETRYCOUNT = 1
    private const val IMAGE_TIMEOUT_MILLSEC = 60000
    private const val ZIP_RETRYCOUNT = 3
    private const val ZIP_TIMEOUT_MILLSEC = 600000
    private const val PREFIX_VERSION = "v2"
    private const val ROOT_KEY = "movie" // ムービーのルートキー
    private const val ROOT_JIMAKUMEGANE_KEY = "jimaku_megane" // 字幕メガネのルートキー
    /**
     * Preference key for the stored JSON ETag. downloadApk also writes the APK version number
     * under this same key.
     */
    private const val JSON_ETAG = "json_etag"
    private var bInitializeAws = false
    private var nInitializeCount = 0
    private var QCTitldId = "-1"
    /**
     * Only downloadZip writes entries, keyed by movie ID, so cancel can find only zip downloads. A
     * second zip request for the same movie replaces the earlier ID.
     */
    internal var mRequestIds = mutableMapOf<Int, Int>() // callback用のリクエストIDとカウンターで発行したリクエストIDを設定

    /**
     * Builds a fresh S3Client in ap-northeast-1 on every call and does not keep it. Returns null
     * when the auth manager yields no credentials provider or when anything throws.
     */
    internal suspend fun getS3Client(): S3Client? {
        return try {
            // AWSAuthManagerからCredentialsを取得して設定
            authMutex.withLock {
                // The null check is made inside the lock, so only the first caller constructs and
                // initialises the manager; callers waiting on the lock then find it set.
                if(mAWSAuthManager == null) {
                    mAWSAuthManager = AWSAuthManager(TopApplication.instance.applicationContext)
                    mAWSAuthManager!!.initialize()
                }
            }

            // AWS AuthManagerからCredentialsProviderを取得
            val dynamicCredentialsProvider = mAWSAuthManager!!.getCredentialsProvider()

            if (dynamicCredentialsProvider != null) {
                // Credentialsが取得できた場合のみS3Clientを作成
                S3Client {
                    // 設定項目の中にcredentialsProviderパラメータがあるので、そこにcredentialsProviderを設定する
                    region = "ap-northeast-1"
                    credentialsProvider = dynamicCredentialsProvider
                }
            } else {
                MMLog.d("Failed to get dynamic CredentialsProvider from AWSAuthManager")
                null
            }
        } catch (e: Exception) {
            MMLog.d("AWS initialization error: ${e.message}")
             null
        }
    }

    /**
     * 指定したリクエストIDのジョブを管理対象から外す
     * @param requestId
     */
    internal fun removeDownloadJob(requestId: Int) {
        // Only drops the map entry. The coroutine keeps running, and any mRequestIds entry
        // pointing at this ID stays.
        downloadJobs.remove(requestId)
    }

    /**
     * 初期化
     */
    override fun init() {
        // Only forgets tracked jobs without cancelling them, so downloads already running still
        // finish and call back.
        downloadJobs.clear()
        MMLog.d("Downloader init")
        JSON_FILENAME = "jimaku_movies.json"
        // Disable all AWS SDK logging to prevent credential exposure
        Logger.getLogger("com.amazonaws").level = Level.OFF
    }

    /**
     * 規定の待ち時間、AWSの認証が済んでいるかを確認
     */
    override fun waitInitializeAws(context: Context): Boolean {
        // Does not actually wait. It returns true only if the manager already exists. Otherwise it
        // starts creating it in the background and returns false at once, so callers must ask
        // again later.
        try {
            // 認証済みの場合は即座にtrueを返す
            if (mAWSAuthManager != null) {
                return true
            }

            // Uses the same lock-and-check as getS3Client, so whichever of the two runs first
            // creates the manager.
            coroutineScope.launch {
                // 既存のAWSAuthManagerインスタンスがない場合のみ新規作成（重複初期化を防止）
                try {
                    // 既存のAWSAuthManagerがない場合のみ新規作成
                    authMutex.withLock {
                        if (mAWSAuthManager == null) {
                            mAWSAuthManager = AWSAuthManager(TopApplication.instance.applicationContext)
                            mAWSAuthManager!!.initialize()
                        }
                    }
                    bInitializeAws = true
                } catch (e: Exception) {
                    bInitializeAws = false
                    MMLog.d("AWS initialization error in nonConnect: ${e.message}")
                }
            }

            return false
        } catch (e: Exception) {
            MMLog.d("waitInitializeAws error: ${e.message}")
            return false
        }
    }

    /**
     * AWSの認証が済んでいるかを確認
     */
    override fun checkInitializeAws(): Boolean {
        // AWSAuthManagerが存在するかどうかを確認
        return mAWSAuthManager != null
    }

    /**
     * json情報をダウンロードする
     * @param context
     * @param callback
     * @return int
     */
    override fun downloadJson(context: Context, callback: DownloadCallback): Int {
        // With the default file name this yields "v2/movie/movies.json", and after init
        // "v2/movie/jimaku_movies.json".
        val key = PREFIX_VERSION + "/" + ROOT_KEY + "/" + JSON_FILENAME
        MMLog.d(key)
        // リクエストIDを発行
        val id = requestIdCounter.getAndIncrement()
        val job = coroutineScope.launch {
            // This only tests that credentials are available and discards the client; checkEtag
            // and downloadFileWithProgress each build their own.
            if (getS3Client() == null) {
                callback.downloadError(id, 908, "AWS未認証\n")
                return@launch
            }

            // A null result skips the download and reports 906 for this id. The only null cases
            // are an empty bucket, no client, or an object that does not exist.
            val etag = checkEtag(context, key)

            // checkEtag returns an empty string for failures other than NotFound. That passes this
            // check, so the download goes ahead and the empty ETag can be saved.
            if(etag!=null) {
                // ファイルの保存場所を記録
                val backupFile = FileSystem.resolve(LocalMoviePath.JSON, "${JSON_FILENAME}2")
                val file = FileSystem.resolve(LocalMoviePath.JSON, JSON_FILENAME)

                downloadFileWithProgress(key, backupFile, object :
                    DownloadCallback {
                    // requestId is forwarded as received, and downloadFileWithProgress always
                    // passes 0. Only the 908 and 906 errors raised directly in this coroutine
                    // carry the issued ID.
                    override fun downloadProgress(requestId: Int?, progress: Int?) {
                        callback.downloadProgress(requestId, progress)
                    }

                    override fun downloadResult(requestId: Int?, result: Boolean, filePath: String?) {
                        // The caller is told the backup path, and is told before the move, so at
                        // callback time the data is still at backupFile.
                        callback.downloadResult(requestId, result, backupFile.absolutePath)
                        if(result){
                            // The ETag is stored only after the move, so the saved ETag matches
                            // the file on disk.
                            FileSystem.move(backupFile, file)
                            setJsonEtag(context, etag)
                        }
                    }

                    override fun downloadError(requestId: Int?, error: Int?, message: String?) {
                        callback.downloadError(requestId, error, message)
                    }

                }, JSON_RETRYCOUNT)
            } else {
                callback.downloadError(id, 906, "ETagを取得できませんでした")
            }
        }
        // Registered after the launch, so a fast coroutine may already be running before this
        // entry exists. The coroutine itself captures callback strongly; the weak reference is
        // used only by cancel.
        downloadJobs[id] = DownloadJob(id, key, job, WeakReference(callback))
        return id
    }

    /**
     * APKファイルをダウンロードする
     * @param context
     * @param verno
     * @param callback
     * @return int
     */
    override fun downloadApk(context: Context, verno: Int, callback: DownloadCallback): Int {
        // For verno 12 the key is "v2/jimaku_megane/apk_version/12/" followed by the APK file
        // name.
        val key = PREFIX_VERSION + "/" + ROOT_JIMAKUMEGANE_KEY + "/apk_version" + "/" + verno + "/" + LocalMoviePath.JIMAKUMAGANE_APK
        // リクエストIDを発行
        val id = requestIdCounter.getAndIncrement()
        MMLog.d(key)
        val job = coroutineScope.launch {
            if (getS3Client() == null) {
                callback.downloadError(id, 908, "AWS未認証\n")
                return@launch
            }

            // ファイルの保存場所を記録
            val file = FileSystem.resolve(LocalMoviePath.TEMPORARY, LocalMoviePath.JIMAKUMAGANE_APK)

            // No ETag check or backup copy: each attempt deletes the target first, so a failed
            // download leaves no APK behind.
            downloadFileWithProgress(key, file, object :
                DownloadCallback {
                override fun downloadProgress(requestId: Int?, progress: Int?) {
                    callback.downloadProgress(requestId, progress)
                }

                override fun downloadResult(requestId: Int?, result: Boolean, filePath: String?) {
                    callback.downloadResult(requestId, result, file.absolutePath)
                    if(result){
                        // Writes the version number under the JSON ETag preference key, replacing
                        // any JSON ETag stored there.
                        setJsonEtag(context, verno.toString())
                    }
                }

                override fun downloadError(requestId: Int?, error: Int?, message: String?) {
                    callback.downloadError(requestId, error, message)
                }

            }, JSON_RETRYCOUNT)
        }
        downloadJobs[id] = DownloadJob(id, key, job, WeakReference(callback))
        return id
    }

    /**
     * 字幕メガネの情報をダウンロードする
     * @param context
     * @param passcode
     * @param callback
     * @return int
     */
    override fun downloadPasscode(context: Context, passcode: String, callback: DownloadCallback): Int {
        // For passcode "abc" the key is "v2/jimaku_megane/abc.json", saved locally as abc.json in
        // the JSON directory.
        val key = PREFIX_VERSION + "/" + ROOT_JIMAKUMEGANE_KEY + "/" + passcode + ".json"
        // リクエストIDを発行
        val id = requestIdCounter.getAndIncrement()
        val job = coroutineScope.launch {
            if (getS3Client() == null) {
                callback.downloadError(id, 908, "AWS未認証\n")
                return@launch
            }

            // ファイルの保存場所を記録
            val file = FileSystem.resolve(LocalMoviePath.JSON, "${passcode}.json")

            // Downloads straight into the final file, so a failed attempt removes any earlier copy
            // of it.
            downloadFileWithProgress(key, file, object :
                DownloadCallback {
                override fun downloadProgress(requestId: Int?, progress: Int?) {
                    callback.downloadProgress(requestId, progress)
                }

                override fun downloadResult(requestId: Int?, result: Boolean, filePath: String?) {
                    callback.downloadResult(requestId, result, file.absolutePath)
                }

                override fun downloadError(requestId: Int?, error: Int?, message: String?) {
                    callback.downloadError(requestId, error, message)
                }

            }, JSON_RETRYCOUNT)
        }
        downloadJobs[id] = DownloadJob(id, key, job, WeakReference(callback))
        return id
    }

    /**
     * 画像ファイルをダウンロードする
     * @param context
     * @param movieId
     * @param pageId
     * @param filename
     * @param externalBucket
     * @param callback
     * @return int
     */
    override fun downloadImage(
        context: Context,
        movieId: Int,
        pageId: Int,
        filename: String,
        externalBucket: String,
        callback: DownloadCallback
    ): Int {
        val key :String
        // externalBucketがoriginalの場合はS3 ルートキーが変わる
        if(externalBucket.equals("original")) {
            // movieId 5, pageId 7 and filename "a.png" give "v2/movie/5/7/a.png". Only the key
            // prefix changes; the bucket stays AWS_BUCKET.
            key = "$PREFIX_VERSION/$ROOT_KEY/$movieId/$pageId/$filename"
        } else {
            // The same inputs give "movie/5/7/a.png", with no version prefix.
            key = ROOT_KEY + "/" + movieId + "/" + pageId + "/" + filename
        }

        // リクエストIDを発行
        val id = requestIdCounter.getAndIncrement()

        // 既に同じキーのファイルをダウンロードしている場合はダウンロードを中止
        if(checkDownloadingKey(key)) {
            // The caller gets 0 and no callback. The ID taken above is not used, so the counter
            // skips a number.
            MMLog.d(key + " stopped. because this is downloading")
            return 0
        }
        val job = coroutineScope.launch {
            if (getS3Client() == null) {
                callback.downloadError(id, 908, "AWS未認証\n")
                return@launch
            }

            // ファイルの保存場所を記録
            val pageString = "%1$03d".format(pageId)
            val file = FileSystem.resolve(LocalMoviePath.IMAGE, "$movieId/$pageString/$filename")

            downloadFileWithProgress(key, file, object :
                DownloadCallback {
                override fun downloadProgress(requestId: Int?, progress: Int?) {
                    callback.downloadProgress(requestId, progress)
                }

                override fun downloadResult(requestId: Int?, result: Boolean, filePath: String?) {
                    callback.downloadResult(requestId, result, file.absolutePath)
                }

                override fun downloadError(requestId: Int?, error: Int?, message: String?) {
                    callback.downloadError(requestId, error, message)
                }

            }, IMAGE_RETRYCOUNT)
        }
        downloadJobs[id] = DownloadJob(id, key, job, WeakReference(callback))
        return id
    }

    /**
     * 字幕情報ファイルをダウンロードする
     * @param context
     * @param movieId
     * @param pageId
     * @param filename
     * @param externalBucket
     * @param callback
     * @return int
     */
    override fun downloadZip(
        context: Context,
        movieId: Int,
        pageId : Int,
        filename: String,
        externalBucket: String,
        callback: DownloadCallback
    ): Int {
        val key :String
        // externalBucketがoriginalの場合はS3 ルートキーが変わる
        if(externalBucket.equals("original")) {
            key = "$PREFIX_VERSION/$ROOT_KEY/$movieId/$pageId/$filename"
        } else {
            key = ROOT_KEY + "/" + movieId + "/" + pageId + "/" + filename
        }

        // リクエストIDを発行
        val id = requestIdCounter.getAndIncrement()
        // Recorded before the launch so that cancel can find this download by movie ID right away.
        mRequestIds[movieId] = id

        val job = coroutineScope.launch {
            if (getS3Client() == null) {
                callback.downloadError(id, 908, "AWS未認証\n")
                return@launch
            }

            val etag = checkEtag(context, key)

            if(etag!=null) {
                // ファイルの保存場所を記録
                val pageString = "%1$03d".format(pageId)
                // For movie 5, page 7 and "sub.zip" this is TEMPORARY/5/007/sub.zip2, moved to
                // sub.zip on success.
                val backupFile = FileSystem.resolve(LocalMoviePath.TEMPORARY, "$movieId/$pageString/${filename}2")
                val file = FileSystem.resolve(LocalMoviePath.TEMPORARY, "$movieId/$pageString/$filename")

                downloadFileWithProgress(key, backupFile, object :
                    DownloadCallback {
                    override fun downloadProgress(requestId: Int?, progress: Int?) {
                        callback.downloadProgress(requestId, progress)
                    }

                    override fun downloadResult(requestId: Int?, result: Boolean, filePath: String?) {
                        callback.downloadResult(requestId, result, backupFile.absolutePath)
                        if(result){
                            // Move, extraction and the ETag record run only after the caller has
                            // already been told the download succeeded.
                            FileSystem.move(backupFile, file)

                            FileSystem.extractZip(file)
                            // ETag保存
                            try {
                                // A database failure here is only logged; the extracted files stay
                                // and the caller has already been told the download succeeded.
                                val controlDao = ControlDao(TopApplication.instance.applicationContext)
                                controlDao.insertMovieMtTitle(etag, movieId, pageString)
                            } catch (e: Exception) {
                                MMLog.d("insertMovieMtTitle error: ${e.message}")
                            }
                        }
                    }

                    override fun downloadError(requestId: Int?, error: Int?, message: String?) {
                        callback.downloadError(requestId, error, message)
                    }

                }, ZIP_RETRYCOUNT)
            } else {
                callback.downloadError(id, 906, "ETagを取得できませんでした")
            }
        }
        downloadJobs[id] = DownloadJob(id, key, job, WeakReference(callback))
        return id
    }

    /**
     * ダウンロードをキャンセルする
     * @param requestIdByHellomovie
     * @return Boolean
     */
    override fun cancel(requestIdByHellomovie: Int): Boolean {
        // The argument is a movie ID, not the ID returned by the download methods. It is
        // translated through mRequestIds first.
        try {
            // キャンセルリクエストIDからContext用のリクエストIDへ変換
            val cntIncreatmentKey = mRequestIds.get(requestIdByHellomovie) ?: return false
            // If the job was already dropped by removeDownloadJob or init, this returns false and
            // the movie's mRequestIds entry stays.
            val downloadJob = downloadJobs[cntIncreatmentKey] ?: return false

            // コルーチンジョブをキャンセル
            coroutineScope.let { scope ->
                downloadJob.job.cancel()
                // Cancelling makes the read loop's ensureActive throw, and
                // downloadFileWithProgress rethrows that exception, so no retry or result callback
                // follows. The 907 error below is the only notice the caller gets.
                downloadJobs.remove(cntIncreatmentKey)
                
                // コールバックでキャンセル通知
                downloadJob.safeCallback { callback ->
                    callback.downloadError(cntIncreatmentKey, 907, "キャンセルしました")
                }

                mRequestIds.remove(requestIdByHellomovie)
                MMLog.d("Cancelled download job with ID: $cntIncreatmentKey")
                // Returning inside let exits cancel itself, so the final return false is reached
                // only on a failed lookup or an exception.
                return true
            }

        } catch (e: Exception) {
            MMLog.d("cancel error: ${e.message}")
        }

        return false
    }

    /**
     * 全てのダウンロードを停止し、リソースを解放する
     */
    fun cleanup() {
        // Nulling the auth manager makes the next getS3Client create and initialise a new one.
        // Because the supervisor job is cancelled, though, downloads launched afterwards start
        // already cancelled.
        try {
            downloadJobs.values.forEach { downloadJob ->
                try {
                    downloadJob.job.cancel()
                } catch (e: Exception) {
                    MMLog.d("Error cancelling download job: " + e.message)
                }
            }
            downloadJobs.clear()
            mRequestIds.clear()
            supervisorJob.cancel()
            mS3Client?.close()
            mS3Client = null
            mAWSAuthManager = null
            MMLog.d("Downloader cleanup completed")
        } catch (e: Exception) {
            MMLog.d("Downloader cleanup error: ${e.message}")
        }
    }

    /**
     * json情報のETagを削除する
     */
    override fun deleteJsonEtag(context: Context) {
        try {
            // apply writes the change asynchronously; after removal getJsonEtag returns "0".
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(JSON_ETAG).apply()
        } catch (e: Exception) {
            MMLog.d("deleteJsonEtag error: ${e.message}")
        }
    }

    /**
     * json情報のETagを取得する
     */
    override fun getJsonEtag(context: Context): String {
        // When no ETag has been stored, the default "0" is returned.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(JSON_ETAG, "0") ?: ""
    }

    /**
     * json情報のETagを保存する
     */
    override fun setJsonEtag(context: Context, etag: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(JSON_ETAG, etag).apply()
    }

    /**
     * Returns null only for an empty bucket, no client, or NotFound. Any other failure, including
     * a database error, returns an empty string.
     */
    private suspend fun checkEtag(context: Context, key: String) : String? {
        return withContext(Dispatchers.IO) {
            val bucketName = AWS_BUCKET
            if (bucketName.isEmpty()) {
                MMLog.d("AWS_BUCKET is empty in checkEtag")
                return@withContext null
            }
            try {
                val s3Client = getS3Client()
                if (s3Client == null) {
                    MMLog.d("S3Client is null in checkEtag")
                    return@withContext null
                }
                val headObjectRequest = HeadObjectRequest {
                    this.bucket = bucketName
                    this.key = key
                }
                val meta = s3Client.headObject(headObjectRequest)
                
                val debug = "debug_"
                // ETagを取得してDBに記録
                val objectName = key.replace("$debug$PREFIX_VERSION/", "").replace(".zip", "")
                // An object without an ETag is recorded and returned as an empty string, which
                // callers treat as found.
                val etag = meta.eTag ?: ""
                ControlDao(TopApplication.instance.applicationContext).insertETag(objectName, etag)
                return@withContext etag
            } catch (e: Exception) {
                MMLog.d("Error in checkEtag for key '$key': ${e.message}")
                // 404エラーの場合のみnullを返す
                if (e is NotFound) {
                    MMLog.d("Object not found, returning null")
                    return@withContext null
                }
            }

            return@withContext ""
        }
    }

    /**
     * 指定したキーのファイルがダウンロード中かどうかを返す
     *
     * @param key S3のキー
     * @return true:ダウンロード中 false:ダウンロードしていない
     */
    fun checkDownloadingKey(key: String): Boolean {
        // Finished or cancelled jobs stay in the map but no longer count because they are
        // inactive. Only downloadImage uses this.
        return downloadJobs.values.any {
            it.key == key && it.job.isActive
        }
    }

    /**
     * ダウンロード
     * @param key
     * @param file ファイル
     * @param callback コールバック
     * @param reties リトライ回数
     * @param bucket バケット名(未指定の場合はAWS_BUCKET)
     */
    private suspend fun downloadFileWithProgress(
        key: String, 
        file: File, 
        callback: DownloadCallback,
        reties: Int,
        bucket: String? = null
    ) {
        // Each attempt first deletes the target file, so a partial file from a failed attempt
        // never survives into the next one.
        withContext(Dispatchers.IO) {
            // ダウンロード処理をリトライ回数分繰り返す
            var exception: Throwable? = null
            // attempt runs from 0 to reties - 1. With reties 3, failures on attempts 0 and 1 are
            // retried silently, and a failure on attempt 2 is reported.
            repeat(reties) { attempt ->
                file.delete()
                try {
                    val bucketName = bucket ?: AWS_BUCKET
                    // A missing bucket name or client ends the whole download with 903 or 904. It
                    // is not retried and downloadResult is never called.
                    if (bucketName.isEmpty()) {
                        MMLog.d("AWS_BUCKET is empty in downloadFileWithProgress")
                        callback.downloadError(0, 903, "AWSバケット名が見つかりません")
                        return@withContext
                    }

                    val s3Client = getS3Client()
                    if (s3Client == null) {
                        MMLog.d("S3Client is null in downloadFileWithProgress")
                        callback.downloadError(0, 904, "S3クライアントを初期化できません")
                        return@withContext
                    }
                    file.parentFile?.let {
                        FileSystem.forceMkdir(it)
                    }
                    val getObjectRequest = GetObjectRequest {
                        this.bucket = bucketName
                        this.key = key
                    }
                    s3Client.getObject(getObjectRequest) { response ->
                        val body = response.body?.toInputStream() ?: throw NullPointerException("Failed download data check. file not found? filepath:${file.absolutePath}")
                        // A missing length becomes 0. The float division then gives Infinity,
                        // whose toInt is Int.MAX_VALUE, and that is not a multiple of 10, so no
                        // intermediate progress is sent.
                        val contentLength = response.contentLength ?: 0L
                        val bufferSize = 1024
                        var downloadedBytesTotal = 0L

                        val outputStream = FileOutputStream(file)
                        val buffer = ByteArray(bufferSize)
                        var noOfBytesRead: Int
                        var previousLastProgress = 0
                        var percentDownloadedProgress = 0

                        while (body.read(buffer).also { noOfBytesRead = it } != -1) {
                            // Checks for cancellation between chunks, so cancel stops the transfer
                            // after at most one more 1024-byte read.
                            currentCoroutineContext().ensureActive()
                            outputStream.write(buffer, 0, noOfBytesRead)
                            downloadedBytesTotal += noOfBytesRead

                            // With a length of 10000, after 1024 bytes this is 10.24, truncated to
                            // 10 and reported. After 3072 bytes it is 30, so 20 is never sent.
                            percentDownloadedProgress = ((downloadedBytesTotal / contentLength.toFloat()) * 100).toInt()
                            // Sends only multiples of 10 that differ from the last one sent. Any
                            // value jumped over, such as 10 when going from 9 to 11, is skipped.
                            if (previousLastProgress != percentDownloadedProgress && percentDownloadedProgress % 10 == 0) {
                                previousLastProgress = percentDownloadedProgress
                                callback.downloadProgress(0, percentDownloadedProgress)
                            }
                        }

                        outputStream.flush()
                        outputStream.close()

                        // 100 is always sent explicitly, since intermediate steps may skip it. The
                        // empty path is replaced by each wrapper with the real file path.
                        callback.downloadProgress(0, 100)
                        callback.downloadResult(0, true, "")
                    }
                    // Leaves the retry loop after a success.
                    return@withContext
                } catch (e: CancellationException) {
                    // Cancellation skips the retry and error handling below and propagates to the
                    // launching coroutine.
                    throw e
                } catch (e: Exception) {
                    exception = e
                    // Error will be logged by downloadError callback
                    if (attempt == reties - 1) {
                        callback.downloadResult(0, false, file.path)
                        callback.downloadError(0, 905, "ダウンロード失敗が${reties}回続いたため終了しました。")
                        return@withContext
                    }
                }
            }

            // リトライ回数が0の場合、ダウンロードを失敗とする
            callback.downloadResult(0, false, file.path)
            // Reached only when reties is 0 or less, because every path inside the loop returns.
            // exception is therefore still null here.
            val message = "リトライ回数が0のためダウンロードに失敗しました"
            exception?.let { MMLog.e(it, message) } ?: MMLog.e(message)
            callback.downloadError(0, 906, "リトライ回数が0のためダウンロードに失敗しました")
        }
    }

    /**
     * Replaces the title ID held in QCTitldId, which starts as "-1".
     */
    override fun setQCTitleId(titleId: String) {
        QCTitldId = titleId
    }

}
