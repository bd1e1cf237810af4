/*
 * Keeps the app's in-memory catalogue of movies, languages and theaters, built from a downloaded
 * JSON file, and runs the downloads and local file handling for each title's subtitle or
 * voice-guide archive, image and APK. downloadJson fetches the catalogue through the configured
 * downloader on a background thread, and downloadedJsonParse turns it into Movie objects and
 * stores an encrypted local copy. Later lookups and downloads read that list, loading the local
 * copy lazily when the list is empty and a Context is given. The three lists are guarded by
 * moviesLock and replaced as a whole, and results go back through DownloadCallback objects, mostly
 * posted to the main dispatcher. Titles being deleted are tracked in default shared preferences,
 * so a deletion that throws stays recorded.
 */
package com.rentetix.hellomovie.moviemanager

import app.analytics.AnalyticsEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.edit
import app.events.cache.PinpointEventCache
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import android.preference.PreferenceManager
import app.guide.AppPreferences
import app.context.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * A singleton, so every field below is process-wide and shared by all callers and threads.
 */
object MovieManager {
    private var appVersion = 1
    private var majorVersion = 1
    private var googleplay = ""
    /**
     * Exposes the googleplay value from the last parsed catalogue, or an empty string when that
     * field was null.
     */
    val googlePlay get() = googleplay
    private var glasses: List<String> = listOf()
    /**
     * Returns a copy, so callers cannot change the stored list; the stored list is replaced on
     * each parse.
     */
    fun getGlasses(): List<String>{return glasses.toList()}
    private var movies: MutableList<Movie> = mutableListOf()
    private var languages: MutableList<Language> = mutableListOf()
    private var theaters: MutableList<Theater> = mutableListOf()
    /**
     * Only one callback is held: each downloadJson call overwrites it. downloadedJsonParse reports
     * success to whatever callback is stored at that moment, including for parses started by
     * getMovie or getOpenMovies.
     */
    private var mDownloadCallback: DownloadCallback? = null
    /**
     * Set by topJson2Class when the catalogue's major version exceeds 60.
     */
    private var needUpdate: Boolean = false
    fun needAppUpdate(): Boolean = needUpdate
    private var downloader: BaseDownloader = SecureDownloader
    /**
     * Every download goes through this property, which reads and writes the downloader backing
     * field.
     */
    private var mDownloader: BaseDownloader
        get() = downloader
        set(value) {
            downloader = value
        }
    private var initAwsTimeCount = 10
    /**
     * True after the last catalogue parse succeeded; downloadedJsonParse sets it back to false on
     * any failure.
     */
    private var initMovieFlag: Boolean = false
    fun isInitMovie(): Boolean = initMovieFlag
    /**
     * SupervisorJob stops one failing coroutine, such as the one the 409 branch throws from, from
     * cancelling the scope's other coroutines. IO is the default dispatcher, so results meant for
     * the UI are launched on Dispatchers.Main explicitly.
     */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Device identifiers from the catalogue's blacklist field, replaced on each parse.
     */
    private var blacklist: List<String> = listOf()
    /**
     * True while a deleteMovie call with onMainThread = true runs its deletion on a separate
     * thread, for observers to react to.
     */
    val deletingMovie = MutableStateFlow(false)

    /**
     * Default-preference keys read by getTheater(context); a stored name together with a non-zero
     * id counts as a registered theater.
     */
    val JIMAKUMEGANE_THEATER_ID_KEY: String = "jimakumegane_theater_id"
    val JIMAKUMEGANE_THEATER_NAME_KEY: String = "jimakumegane_theater_name"
    private val LOCAL_KEY = "YOUR_LOCAL_KEY"
    /**
     * Default-preference key for the set of title ids, stored as strings, whose deletion has
     * started but not finished.
     */
    private const val SHOULD_DELETE_KEY = "com.rentetix.hellomovie.shouldDeleteKey"

    /**
     * File names passed to the downloader; the archive received is extracted by download7z as a 7z
     * archive.
     */
    private var SUBTITLEZIP =  "subtitles.zip"
    private var VOICEGUIDEZIP =  "voiceguide.zip"

    private var SUBTITLE7_ZIP =  "subtitles.7z"
    private var VOICEGUIDE_7ZIP =  "voiceguide.7z"

    /**
     * Guards movies, languages and theaters. Readers take snapshots or filtered copies under it
     * and work on those outside the lock.
     */
    private val moviesLock = Any()

    /**
     * Stores the new id in encrypted preferences. When it differs from the stored one, all
     * downloaded titles and the local catalogue are deleted before the downloader gets the id. A
     * missing stored id or null encryptedPrefs also counts as a difference. Example: stored "A"
     * with new "A" deletes nothing; new "B" runs deleteAllMovie.
     */
    fun setQCTitleId(newTitleId: String) {

        // 現在保存されている titleId を取得
        val oldTitleId = AppPreferences.encryptedPrefs?.getString("evx_hm_qc_title_id_encrypted", null)

        // 新しい titleId を保存
        AppPreferences.encryptedPrefs?.edit {
            putString("evx_hm_qc_title_id_encrypted", newTitleId)
        }

        // titleId が変更された場合、deleteAllMovie を呼び出す
        if (newTitleId != oldTitleId) {
            // Runs synchronously on the calling thread, so the file deletions finish before the
            // downloader receives the new id.
            deleteAllMovie(
                context = AppContextHolder.getContext()
            )
        }

        // QC titleId を Downloader に設定
        mDownloader.setQCTitleId(newTitleId)
    }

    /**
     * Records an analytics event for a title. For DownloadedData the content is built from the
     * movie instead of eventContent: a subtitle title named "X" with flagGlass gives "X
     * (字幕/グラス対応)". That event is dropped when the title is not in the list. Other events keep
     * eventContent and do not need a known title.
     */
    fun setEvent(titleId: Int, eventType: AnalyticsEvent, eventContent: String) {
        val flagCommentary: Boolean
        val resolvedEtc: String
        if (eventType == AnalyticsEvent.DownloadedData) {
            val movie = getMovie(titleId) ?: return
            flagCommentary = movie.flagCommentary
            var downloadedEtc = movie.name + " ("
            if (movie.contentType == ContentType.SUBTITLE) {
                downloadedEtc += "字幕"
            } else if (movie.contentType == ContentType.VOICEGUIDE) {
                downloadedEtc += "音声ガイド"
            }
            if (movie.flagGlass) {
                downloadedEtc += "/グラス対応"
            }
            downloadedEtc += ")"
            resolvedEtc = downloadedEtc
        } else {
            flagCommentary = getMovie(titleId)?.flagCommentary ?: false
            resolvedEtc = eventContent
        }

        // The commentary_flag attribute is sent only for commentary titles; all others send an
        // empty map.
        val attrib = if (flagCommentary) {
            mapOf("commentary_flag" to true)
        } else {
            mapOf()
        }

        PinpointEventCache.setEvent(titleId, eventType, resolvedEtc, attrib)

        // Recognition events also update the genre segment from the title's genres.
        if (eventType == AnalyticsEvent.Recognition) {
            setSegment(titleId)
        }
    }

    /**
     * Example: genres with ids 3 and 7 set the "genres" segment to ["3", "7"]. An unknown title
     * sends nothing.
     */
    private fun setSegment(titleId: Int) {
        val movie = getMovie(titleId)?: return
        val segment = mutableListOf<String>()
        movie.genres.forEach() {
            segment.add(it.genreId.toString())
        }
        PinpointEventCache.setSegment("genres", segment)
    }

    // Great-circle distance in meters (haversine formula)
    fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // The radius is in meters. Degrees are turned into radians by dividing by 180 and
        // multiplying by pi, and the cosine factor uses the first coordinate of each point.
        // Example: (0, 0) to (1, 0) gives dx of 1° and dy of 0, so d = 2·asin(sin 0.5°) = 0.01745
        // rad and the result is about 111,319 m.
        val r = 6378137.0
        val rx1 = x1 / 180 * Math.PI
        val rx2 = x2 / 180 * Math.PI
        val ry1 = y1 / 180 * Math.PI
        val ry2 = y2 / 180 * Math.PI
        val dx = rx1 - rx2
        val dy = ry1 - ry2
        val d = 2 * asin((sin(dx/2.0).pow(2) + cos(rx1)*cos(rx2)*sin(dy/2.0).pow(2)).pow(0.5))
        return r * d
    }


    /**
     * On an emulator it reports error code 1 synchronously and returns false. Otherwise it returns
     * true as soon as the background thread is started, and the outcome arrives through callback.
     * PinpointEventCache is flushed first, on the calling thread.
     */
    fun downloadJson(context: Context, callback: DownloadCallback) : Boolean {
        PinpointEventCache.flush()
        mDownloadCallback = callback

        if (isEmulator()) {
            mDownloadCallback?.downloadError(0,1, "emulator")
            return false
        }

        // When offline, the encrypted local copy is used instead. On success the ETag is dropped
        // so the next online sync does not rely on the stored copy, and downloadedJsonParse
        // reports success with titleId 0. A failed parse is posted as error 699.
        thread {
            val isNetworkConnect = isNetworkConnect(context)
            if (!isNetworkConnect) {
                val filePath = LocalMoviePath.getLocalJsonPath(context)
                if (!downloadedJsonParse(context, filePath,true, 0)) {
                    coroutineScope.launch(Dispatchers.Main) {
                        if (mDownloadCallback != null) {
                            mDownloadCallback?.downloadError(0, 699, "の待機時にエラーが起きました")
                        }
                    }

                } else {
                    mDownloader.deleteJsonEtag(context)
                    MMLog.i("json nothing and local json success")
                }
                return@thread
            }

            if (!waitInitAws()) {
                coroutineScope.launch(Dispatchers.Main) {
                    if (mDownloadCallback != null) {
                        mDownloadCallback?.downloadError(0, 699, "Awsの待機時にエラーが起きました")
                    }
                }
                return@thread
            }

            // When online, the downloader answers on its own thread. 304 reparses the stored
            // encrypted copy, 409 becomes a 699 error carrying a network message, and any other
            // code is forwarded as 699 with the downloader's message.
            mDownloader.downloadJson(
                context,
                object  : DownloadCallback {
                    override fun downloadError(
                        titleId: Int,
                        errorCode: Int,
                        errorMessage: String
                    ) {
                        if (errorCode == 409) {
                            // The exception thrown inside this coroutine reaches the handler,
                            // which passes its message to the stored callback as error 699. This
                            // runs on the scope's IO dispatcher, not Main.
                            coroutineScope.launch(
                                CoroutineExceptionHandler { _, throwable ->
                                    if (mDownloadCallback != null) {
                                        mDownloadCallback?.downloadError(titleId, 699, throwable.message ?: "処理時にエラーが起きました")
                                    }
                                }) {
                                throw Exception("ネットワークエラーが発生しました。　インターネットの接続やFirewallの設定をご確認ください。")
                            }
                        } else if (errorCode == 304) {
                            MMLog.i("json download not modified")
                            val filePath = LocalMoviePath.getLocalJsonPath(context)
                            // 304 means the catalogue is unchanged, so the encrypted local copy is
                            // parsed and a success is reported with this titleId.
                            if (!downloadedJsonParse(context, filePath, true,  titleId)) {
                                // The stored ETag names a copy that is gone or unreadable: drop it so the next sync
                                // downloads the catalogue again.
                                mDownloader.deleteJsonEtag(context)
                                coroutineScope.launch(Dispatchers.Main) {
                                    mDownloadCallback?.downloadError(titleId, 1, "localJsonがない")
                                }
                            }
                        } else if (mDownloadCallback != null) {
                            coroutineScope.launch(Dispatchers.Main) {
                                mDownloadCallback?.downloadError(titleId, 699, errorMessage)
                            }
                        }
                    }

                    // fileName is the plaintext temporary download. Parsing it with encrypt =
                    // false makes downloadedJsonParse store an encrypted copy, delete the
                    // temporary file and report success itself. A parse failure here sends no
                    // error callback.
                    override fun downloadSuccess(titleId: Int, fileName: String?) {
                        if (fileName==null) {
                            MMLog.i("NoSuchFileException : $fileName")
                            return
                        }

                        MMLog.i("json download path: $fileName")

                        downloadedJsonParse(context, fileName, false, titleId)
                    }
                }
            )
        }
        return true
    }

    /**
     * Filters only by locale, so every status and show time is included.
     */
    fun getAllMovies (locale: String): List<Movie> {
        return synchronized(moviesLock) {
            movies.filter { it.langLocale == locale }
        }
    }

    /**
     * When a Context is given and the list is empty, the encrypted local catalogue is loaded
     * first. It then keeps titles of the requested locale whose timeMovieShow is at or before now,
     * in seconds, and whose subtitle or voice-guide status is READY. The newest show time comes
     * first, and the sort runs on the copy outside the lock.
     */
    private fun getOpenMovies (requestLocale: String, context: Context?): List<Movie> {
        val currentTime = System.currentTimeMillis() / 1000
        if (context != null &&
            synchronized(moviesLock) { movies.isEmpty() }) {
            val localJsonPath = LocalMoviePath.getLocalJsonPath(context)
            downloadedJsonParse (context,localJsonPath, true, 0)
        }

        return synchronized(moviesLock) {
            movies.filter { it.timeMovieShow <= currentTime }
                .filter { it.langLocale == requestLocale }
                .filter {
                    it.statusSubtitle == StatusType.READY || it.statusVoiceGroup == StatusType.READY
                }
        }.sortedByDescending { it.timeMovieShow }
    }

    fun getBlacklistDevices() : List<String>{
        // Returns a copy of the list from the last parse.
        return blacklist.toList()
    }

    /**
     * distance is given in kilometers and compared against meters, so 5.0 keeps theaters closer
     * than 5000 m. The caller's position is passed first and each theater's lat and lng second.
     */
    fun searchTheaterByGps (longitude:Double, latitude:Double, distance:Double) : List<Theater> {
        return synchronized(moviesLock) {
            theaters.filter {
                distance(longitude, latitude, it.lat, it.lng) < distance * 1000
            }
        }
    }

    /**
     * Linear search by id. Returning from inside synchronized still releases the lock, because
     * synchronized is inline.
     */
    fun getTheater (requestId: Int) : Theater? {
        synchronized(moviesLock) {
            theaters.forEach { theater ->
                if (theater.theaterId == requestId) return theater
            }
        }
        return null
    }

    /**
     * Loads the local catalogue lazily in the same way as getOpenMovies when a Context is given.
     * The search runs over a snapshot taken under the lock, so a concurrent parse cannot change
     * the list during iteration. The match's type2 values are logged.
     */
    fun getMovie (requestId: Int, context: Context? = null) : Movie? {
        if (context != null &&
            synchronized(moviesLock) { movies.isEmpty() }) {
            val localJsonPath = LocalMoviePath.getLocalJsonPath(context)
            downloadedJsonParse (context,localJsonPath, true, 0)
        }
        val allMovies = synchronized(moviesLock) { movies.toList() }
        allMovies.forEach { movie ->
            if (movie.titleId == requestId) {
                MMLog.d(movie.type2Patterns.toString())
                MMLog.d(movie.type2Threshold.toString())
                return movie
            }
        }
        return null
    }

    /**
     * Deletes the local folders of titles that are no longer in the catalogue. Example: folders
     * "12", "15" and "tmp" with only title 12 listed give delIds [12, 15], since "tmp" fails toInt
     * and is skipped. 12 is then removed, so only 15 is deleted. A missing project folder makes
     * listFiles return null, and nothing happens.
     */
    private fun deleteOldMovie(context: Context) {
        val currentDir = File(LocalMoviePath.getLocalProjectPath(context))
        val files = currentDir.listFiles { file -> file.isDirectory }
        val delIds = mutableListOf<Int>()
        files?.forEach {
            try {
                delIds.add(it.name.toInt())
            } catch (_: Exception) {
            }
        }

        val allMovies = synchronized(moviesLock) { movies.toList() }
        allMovies.forEach {
            if (delIds.contains(it.titleId)) {
                delIds.remove(it.titleId)
            }
        }
        delIds.forEach {
            deleteMovie(context, it)
        }
    }

    /**
     * Deletes every folder with a numeric name, then drops the stored ETag and the local catalogue
     * file and empties the three lists. glasses, blacklist and the version fields keep their
     * values. Folders whose names are not numbers are left alone.
     */
    fun deleteAllMovie(context: Context) {
        val currentDir = File(LocalMoviePath.getLocalProjectPath(context))
        val files = currentDir.listFiles { file -> file.isDirectory }

        files?.forEach {
            try {
                val titleId = it.name.toInt()
                deleteMovie(context, titleId)
            } catch (_: Exception) {
            }
        }
        try {
            mDownloader.deleteJsonEtag(context)
            val json = File(LocalMoviePath.getLocalJsonPath(context))
            json.delete()
            resetMovieList()
        } catch (e: Exception) {
            MMLog.d(e.toString())
        }
    }

    /**
     * With onMainThread = false the deletion runs on the caller's thread; with true it runs on a
     * new thread while deletingMovie is true.
     */
    fun deleteMovie(context: Context, titleId: Int, onMainThread:Boolean = false) {
        fun deleteMovieMain(context: Context, titleId: Int) {
            // The id is recorded before any file is touched and removed only after the whole block
            // succeeds, so an exception leaves it in the set that getShouldDeleteIds returns.
            addIdToShouldDelete(context, titleId)
            try {
                val movieDir = File(LocalMoviePath.getLocalMoviePath(context, titleId))
                // Bottom-up order deletes files before their folders, since File.delete removes
                // only empty directories; each delete's failure is ignored.
                movieDir.walkBottomUp().forEach {
                    it.delete()
                }
                // The lookup uses the in-memory list without a Context, so the first-downloaded
                // flag is cleared only for titles still listed.
                val movie = getMovie(titleId)
                if (movie != null) {
                    if (movie.contentType == ContentType.SUBTITLE) {
                        deleteFirstDownloaded(context, movie.keyfirstDownloadedSubtitle)
                    }
                    if (movie.contentType == ContentType.VOICEGUIDE) {
                        deleteFirstDownloaded(context, movie.keyfirstDownloadedVoiceGuide)
                    }
                }

                print("$titleId : 削除")
                removeIdFromShouldDelete(context, titleId)
            } catch (e: Exception) {
                MMLog.d(e.toString())
            }
        }

        if (onMainThread) {
            // Set before the thread starts, so the flag cannot be set after the deletion cleared it.
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                deletingMovie.value = true
            }
            Thread {
                deleteMovieMain(context, titleId)
                // Cleared on the scope's IO dispatcher after deleteMovieMain returns.
                coroutineScope.launch {
                    deletingMovie.value = false
                }
            }.start()
        } else {
            deleteMovieMain(context, titleId)
        }
    }

    fun getSubtitleMovies(locale: String, context: Context? = null): List<Movie> {
        // Narrows getOpenMovies to subtitle titles; getVoiceGuideMovies does the same for
        // voice-guide titles.
        return getOpenMovies(locale,context).filter { it.contentType == ContentType.SUBTITLE }
    }

    fun getVoiceGuideMovies(locale: String, context: Context? = null): List<Movie> {
        return getOpenMovies(locale,context).filter { it.contentType == ContentType.VOICEGUIDE }
    }

    /**
     * Keeps titles of the locale whose show time has passed and whose two statuses are both
     * WAIT_SCRIPT, earliest first. After topJson2Class, that means a title whose content version
     * in the catalogue was 0.
     */
    fun getCommigSoonMovies (locale: String): List<Movie> {
        val currentTime = System.currentTimeMillis() / 1000
        return synchronized(moviesLock) {movies.filter { it.langLocale == locale && it.timeMovieShow < currentTime } }
            .filter { it.statusSubtitle == StatusType.WAIT_SCRIPT && it.statusVoiceGroup == StatusType.WAIT_SCRIPT }.sortedBy { it.timeMovieShow }
    }

    fun getLanguages() : List<Language> {
        // Returns a copy taken under the lock.
        return synchronized(moviesLock) {languages.toList()}
    }

    fun cancelDownload (titleId: Int) {
        mDownloader.cancel(titleId)
    }

    /**
     * Reports error 999 on an emulator and 998 when offline, both synchronously with a false
     * result. When a theater name and id are already stored, success is reported at once with the
     * name in place of a file name, and no request is made. Otherwise the passcode request runs on
     * a new thread and true is returned.
     */
    fun checkTheaterByPasscode(
        context: Context,
        passcode: String,
        callback: DownloadCallback
    ): Boolean {

        if (isEmulator()) {
            callback.downloadError(0, 999, "nothing")
            return false
        }

        if (!isNetworkConnect(context)) {
            callback.downloadError(0, 998, "internet not connected.")
            return false
        }

        val theater = getTheater(context)
        if (theater != null) {
            callback.downloadSuccess(0, theater)
            return true
        } else {
            thread {
                if (!waitInitAws()) {
                    coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadError(0, 700, "Awsの待機時にエラーが起きました")
                    }
                    return@thread
                }
                mDownloader.downloadPasscode(
                    context,
                    passcode,
                    CheckTheaterCallback(context, object  : DownloadCallback {
                        override fun downloadError(
                            titleId: Int,
                            errorCode: Int,
                            errorMessage: String
                        ) {
                            // The code is passed on unchanged with a message chosen by it: 410
                            // means an expired passcode, 403 and 404 mean failed authentication,
                            // and anything else gets a retry-later message. These callbacks are
                            // not posted to Main. A success with a null fileName produces no
                            // callback at all.
                            when (errorCode) {
                                410 -> {
                                    callback.downloadError(titleId, errorCode, "期限切れのパスコードです。現在のパスコードを確認してください。")
                                }
                                403, 404 -> {
                                    callback.downloadError(titleId, errorCode, "認証に失敗しました。パスコードを確認してください。")
                                }
                                else -> {
                                    callback.downloadError(titleId, errorCode, "その他のエラーが起きました。時間をおいて再度お試しください。")
                                }
                            }
                        }

                        override fun downloadSuccess(titleId: Int, fileName: String?) {
                            if (fileName != null) {
                                callback.downloadSuccess(titleId, fileName)
                            }
                        }
                    })
                )
            }
        }
        return true
    }

    /**
     * Reads both keys from default preferences. An id of 0, the default, counts as no theater, and
     * so does a missing name.
     */
    fun getTheater(context: Context): String? {
        val name = PreferenceManager.getDefaultSharedPreferences(context).getString(JIMAKUMEGANE_THEATER_NAME_KEY,null)
        val id = PreferenceManager.getDefaultSharedPreferences(context).getInt(JIMAKUMEGANE_THEATER_ID_KEY,0)
        if (name == null || id == 0) {
            return null
        } else {
            return name
        }
    }

    /**
     * Returns null without throwing in these cases: the file is missing, encrypt is true but
     * context is null, reading or LibCipher.decrypt fails, or decoding fails. ignoreUnknownKeys
     * lets the catalogue carry fields that TopJson lacks.
     */
    private fun loadJsonFile(context: Context?, filePath: String, encrypt:Boolean = false) : TopJson? {
        if(!File(filePath).exists()) {
            return null
        }

        val jsonString: String

        try {
            if (encrypt) {
                if (context == null) { return null }
                jsonString = LibCipher.decrypt(context, File(filePath))
            } else {
                jsonString = File(filePath).readText()
            }
        } catch (e: Exception) {
            MMLog.d(e.toString())
            return null
        }

        var format: Json
        try {
            format = Json {
                ignoreUnknownKeys = true
            }
        } catch (e: Exception) {
            MMLog.d(e.toString())
            return null
        }

        try{
            return format.decodeFromString(TopJson.serializer(), jsonString)
        } catch (e: Exception) {
        }
        return null

    }

    /**
     * Parses the encrypted local copy without the downloadedJsonParse bookkeeping, so there is no
     * callback and no re-save.
     */
    private fun loadLocalJsonForQC(context: Context): Boolean {
        val localJsonPath = LocalMoviePath.getLocalJsonPath(context)
        return parseTopJson(context, loadJsonFile(context, localJsonPath, true))
    }

    /**
     * Sets initMovieFlag only on success; resetting it after a failure is left to
     * downloadedJsonParse.
     */
    private fun parseTopJson(context: Context, json:TopJson?): Boolean {

        if (json == null ) {
            return false
        }
        if (!topJson2Class(context, json)) {
            return false
        }

        initMovieFlag = true
        return true
    }

    /**
     * The scalar fields are written outside moviesLock, while the three lists are refilled
     * together under it. Example: major 61 sets needUpdate, and 60 leaves it false.
     */
    private fun topJson2Class(context: Context, json:TopJson?): Boolean{
        if (json == null) {
            return false
        }

        majorVersion = json.major
        googleplay = json.googleplay ?: ""
        glasses = json.glasses.toList()
        blacklist = json.blacklist
        needUpdate = false
        if (majorVersion > 60) {
            needUpdate = true
        }
        val currentTime = System.currentTimeMillis() / 1000

        val movieList = mutableListOf<Movie>()

        // A title is dropped when its show window is not current, meaning timeMovieEnd is before
        // now or timeMovieShow is after now, in seconds. It is also dropped when statusInfo is
        // below 1 or when its contentType is neither subtitle nor voice guide.
        json.movies.forEach { scheme ->
            val movie: Movie
            if (scheme.timeMovieEnd < currentTime) return@forEach
            if (scheme.timeMovieShow > currentTime) return@forEach

            if (scheme.statusInfo < 1) {
                return@forEach
            }

            if (scheme.contentType != ContentType.SUBTITLE.rawValue &&
                scheme.contentType != ContentType.VOICEGUIDE.rawValue) {
                // case of narr or another
                return@forEach
            }

            // Only the version of the title's own content type is kept; the other type gets 0 and
            // WAIT_SCRIPT. Example: a subtitle title with versionSubtitle 3 gets 3 and READY for
            // subtitles, and 0 and WAIT_SCRIPT for voice guide. versionSubtitle 0 gives
            // WAIT_SCRIPT for both.
            val internalVersionSubtitle = if (scheme.contentType == ContentType.SUBTITLE.rawValue) scheme.versionSubtitle else 0
            val statusSubtitle = if (scheme.contentType == ContentType.SUBTITLE.rawValue) {
                    if (internalVersionSubtitle > 0) {
                        StatusType.READY
                    } else {
                        StatusType.WAIT_SCRIPT
                    }
            } else {
                StatusType.WAIT_SCRIPT
            }
            val internalVersionVoiceGuide = if (scheme.contentType == ContentType.VOICEGUIDE.rawValue) scheme.versionVoiceGuide else 0
            val statusVoiceGroup = if (scheme.contentType == ContentType.VOICEGUIDE.rawValue) {
                    if (internalVersionVoiceGuide > 0) {
                        StatusType.READY
                    } else {
                        StatusType.WAIT_SCRIPT
                    }
            } else {
                StatusType.WAIT_SCRIPT
            }
            val allGenres = mutableListOf<Genre>()
            scheme.genres.forEach {
                allGenres.add(Genre(it.genreId, it.genreName))
            }
            // The ContentType lookup with first cannot throw here, because the check above lets
            // through only the two raw values it searches for. The image path is derived from the
            // title id, image version and file name.
            movie = Movie(
                scheme.titleId,
                scheme.name,
                scheme.langName,
                scheme.langLocale,
                scheme.furigana,
                scheme.searchWord,
                ContentType.values().first { it.rawValue == scheme.contentType },
                scheme.imageFileName,
                LocalMoviePath.getImageFile(
                    context,
                    scheme.titleId,
                    scheme.versionImage,
                    scheme.imageFileName
                ),
                scheme.timeMovieShow,
                scheme.timeMovieStart,
                scheme.timeMovieEnd,
                allGenres,
                internalVersionSubtitle,
                internalVersionVoiceGuide,
                scheme.versionImage,
                statusSubtitle,
                statusVoiceGroup,
                scheme.flagGlass,
                scheme.flagGps,
                scheme.flagCommentary,
                scheme.token,
                scheme.externalBucket,
                scheme.recogTimeout,
                scheme.type2Threshold,
                scheme.type2Patterns,
                scheme.enwValid ?: false
            )
            movieList.add(movie)
        }
        // The new movie list is built first and swapped in under the lock, so readers never see a
        // half-filled list. A null theaters field leaves the theater list empty.
        synchronized(moviesLock) {
            languages.clear()
            languages.addAll(json.language)
            theaters.clear()
            json.theaters?.let {
                theaters.addAll(it)
            }

            movies.clear()
            movies.addAll(movieList)
        }

        // Runs after every successful parse, so titles filtered out above, such as ended ones,
        // lose their local folders too.
        deleteOldMovie(context)
        return true
    }

    /**
     * Leaves glasses, blacklist and the version fields untouched.
     */
    private fun resetMovieList() {
        synchronized(moviesLock) {
            languages.clear()
            theaters.clear()
            movies.clear()
        }
    }

    private fun waitInitAws(): Boolean {
        return true
    }
    internal fun clearTemp(filepath: String) {
        // The result of File.delete is ignored, so a missing file is not an error.
        MMLog.d("delete : $filepath")
        val file = File(filepath)
        file.delete()
    }

    /**
     * Android requires the set returned by getStringSet not to be modified, so it is copied and a
     * new set is written back. Adding an id twice keeps one entry.
     */
    private fun addIdToShouldDelete(context: Context, id: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val set = prefs.getStringSet(SHOULD_DELETE_KEY, setOf())?.toMutableSet() ?: mutableSetOf()
        set.add(id.toString())
        prefs.edit {
            putStringSet(SHOULD_DELETE_KEY, set)
        }
    }

    /**
     * Removing an id that is not in the set rewrites the set unchanged.
     */
    private fun removeIdFromShouldDelete(context: Context, id: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val set = prefs.getStringSet(SHOULD_DELETE_KEY, setOf())?.toMutableSet() ?: mutableSetOf()
        set.remove(id.toString())
        prefs.edit {
            putStringSet(SHOULD_DELETE_KEY, set)
        }
    }

    /**
     * Each stored entry was written from an Int by addIdToShouldDelete, so toInt succeeds on them.
     */
    fun getShouldDeleteIds(context: Context): Set<Int> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val set = prefs.getStringSet(SHOULD_DELETE_KEY, setOf())?.toMutableSet() ?: mutableSetOf()
        return set.map { it.toInt() }.toSet()
    }

    /**
     * Stores true under the movie's per-content key; deleteFirstDownloaded removes the key when
     * the title is deleted.
     */
    internal fun setFirstDownloaded(context: Context, key: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean(key, true)
        }
    }

    private fun deleteFirstDownloaded(context: Context, key: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            remove(key)
        }
    }

    /**
     * Replaces targetPath with sourcePath. A missing source throws NoSuchFileException, and a
     * target that survives a second delete attempt throws FileAlreadyExistsException. For a
     * directory source, the target directory is created and the source deleted; File.delete
     * removes a directory only when it is empty. For a file, parent folders are created, the bytes
     * are streamed across and the source is deleted.
     */
    @Throws(IOException::class)
    internal fun moveTemp2UserDir(sourcePath: String, targetPath: String) {
        val sourceFile = File(sourcePath)
        val targetFile = File(targetPath)

        if (targetFile.exists()) {
            targetFile.delete()
        }

        if (!sourceFile.exists()) {
            throw NoSuchFileException(sourceFile, reason = "The source file doesn't exist.")
        }

        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                throw FileAlreadyExistsException(
                    sourceFile, targetFile,
                    "Tried to overwrite the destination, but failed to delete it."
                )
            }
        }

        if (sourceFile.isDirectory) {
            if (!targetFile.mkdirs()) {
                throw FileSystemException(sourceFile, targetFile, "Failed to create target directory.")
            }
            sourceFile.delete()
        } else {
            targetFile.parentFile?.mkdirs()
            sourceFile.inputStream().use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            sourceFile.delete()
        }
    }

    /**
     * Encrypts the plaintext temporary file into the local catalogue path, deletes the temporary
     * file and returns that path. On failure it logs and returns an empty string, leaving the
     * temporary file in place. downloadedJsonParse ignores the return value.
     */
    private fun saveLocalJson(context: Context, tempfilePath: String): String {

        try {
            val localJsonPath = LocalMoviePath.getLocalJsonPath(context)
            val jsonString = File(tempfilePath).readText()
            LibCipher.encrypt(context, File(localJsonPath), jsonString)
            clearTemp(tempfilePath)
            return localJsonPath
        } catch (e: Exception) {
            MMLog.d(e.toString())
        }
        return ""
    }

    /**
     * encrypt = true means filePath is the encrypted local copy; false means a plaintext download.
     * The file is saved as the local copy only after it has parsed, so an unreadable download does
     * not replace the stored one. On success it posts downloadSuccess(titleId, null) to the stored
     * callback on Main. On failure it clears initMovieFlag and returns false with no callback.
     */
    internal fun downloadedJsonParse(context: Context, filePath: String, encrypt: Boolean, titleId: Int): Boolean {

        try {
            val json = loadJsonFile(context, filePath, encrypt)
            val parsed = parseTopJson(context, json)
            if (!parsed) {
                initMovieFlag = false
                return false
            }

            initMovieFlag = true
            if (!encrypt) {
                saveLocalJson(context, filePath)
            }
        } catch (_: Exception) {
            initMovieFlag = false
            return false
        }

        coroutineScope.launch(Dispatchers.Main) {
            mDownloadCallback?.downloadSuccess(titleId, null)
        }
        return true
    }

    /**
     * Returns false with no callback when offline, on an emulator, or when the title is not in the
     * list. The image is fetched for the title's image version and moved from the temporary file
     * to movie.imageFilePath, and that path is reported. These callbacks run on the downloader's
     * thread, not Main.
     */
    fun downloadImage(context: Context, titleId: Int, callback: DownloadCallback) : Boolean {
        if (isNetworkConnect(context) && !isEmulator()) {
            val movie = getMovie(titleId)?: return false
            thread {
                if (!waitInitAws()) {
                    coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadError(0, 699, "Awsの待機時にエラーが起きました")
                    }
                    return@thread
                }
                mDownloader.downloadImage(
                    context,
                    titleId,
                    movie.versionImage,
                    movie.imageFileName,
                    movie.externalBucket,
                    object  : DownloadCallback {
                        override fun downloadError(
                            titleId: Int,
                            errorCode: Int,
                            errorMessage: String
                        ) {
                            callback.downloadError(titleId, errorCode, errorMessage)
                        }

                        override fun downloadSuccess(titleId: Int, fileName: String?) {
                            if (fileName == null) {
                                callback.downloadError(titleId, 699, "download error in install image")
                            } else {
                                moveTemp2UserDir(fileName, movie.imageFilePath)
                                callback.downloadSuccess(titleId, movie.imageFilePath)
                            }
                        }

                    }
                )
            }
            return true
        }
        return false
    }

    /**
     * Makes the same checks as downloadImage. The archive for movie.versionSubtitle is extracted
     * into the title's subtitle folder, and the first-downloaded flag is set. The callback gets
     * "<folder>/<placeCode>.frs" when placeCode is given and that file exists, and otherwise the
     * folder itself. Example: placeCode "A1" with A1.frs extracted gives that file's path.
     * Progress and results are posted to Main.
     */
    fun downloadSubtitle(context: Context, titleId: Int, placeCode: String? = null, callback: DownloadCallback) : Boolean {
        if (isNetworkConnect(context) && !isEmulator()) {
            val movie = getMovie(titleId)?: return false
            thread {
                if (!waitInitAws()) {
                    coroutineScope.launch(Dispatchers.Main) {
                        callback.downloadError(0, 699, "Awsの待機時にエラーが起きました")
                    }
                    return@thread
                }

                val fileFormat = SUBTITLEZIP

                mDownloader.downloadZip(
                    context,
                    titleId,
                    movie.versionSubtitle,
                    fileFormat,
                    movie.externalBucket,
                    object : DownloadCallback {
                        override fun downloadError(
                            titleId: Int,
                            errorCode: Int,
                            errorMessage: String
                        ) {
                            coroutineScope.launch(Dispatchers.Main) {
                                callback.downloadError(titleId, errorCode, "error movie titleId:${titleId} #${errorCode} $errorMessage")
                            }
                        }

                        override fun downloadProgress(titleId: Int, downloaded: Long, total: Long) {
                            coroutineScope.launch(Dispatchers.Main) {
                                callback.downloadProgress(titleId, downloaded, total)
                            }
                        }

                        override fun downloadSuccess(titleId: Int, fileName: String?) {
                            if (fileName == null) {
                                coroutineScope.launch(Dispatchers.Main) {
                                    callback.downloadError(titleId, 699, "download error subtitle in install")
                                }
                            } else {
                                var unzipFile: String? = null

                                // The archive is extracted with the movie token as its password.
                                // If extraction throws, the callback gets the error.
                                try {
                                    download7z(fileName, movie.token.toString(), LocalMoviePath.getLocalSubtitleFolder(context, titleId))
                                } catch (e: Exception) {
                                    coroutineScope.launch(Dispatchers.Main) {
                                        callback.downloadError(titleId, 699, "解凍に失敗しました")
                                    }
                                    return
                                }
                                // Set only after extraction has succeeded, since a failure returns
                                // above.
                                setFirstDownloaded(context, movie.keyfirstDownloadedSubtitle)
                                unzipFile = LocalMoviePath.getLocalSubtitleFolder(context, titleId)

                                placeCode?.let { code ->
                                    val folderPath = LocalMoviePath.getLocalSubtitleFolder(context, titleId)
                                    val filePath = "$folderPath/$code.frs"
                                    val imageFile = File(filePath)
                                    if (imageFile.exists()) {
                                        unzipFile = filePath
                                    }
                                }

                                // Falls back to folder id 0, using "<code>.frs" there if it exists
                                // and otherwise that folder's path. It applies only when no path
                                // was chosen above and the first-downloaded flag is set.
                                if (unzipFile == null && movie.isFirstDownloadedSubtitle(context)) {
                                    placeCode?.let { code ->
                                        val folderPath = LocalMoviePath.getLocalSubtitleFolderId(context, 0)
                                        val filePath = "$folderPath/$code.frs"
                                        val imageFile = File(filePath)
                                        if (imageFile.exists()) {
                                            unzipFile = filePath
                                        }
                                    }
                                    if (unzipFile == null ){
                                        unzipFile = LocalMoviePath.getLocalSubtitleFolderId(context, 0)
                                    }
                                }

                                coroutineScope.launch(Dispatchers.Main) {
                                    if (unzipFile == null) {
                                        callback.downloadError(titleId, 699, "download error subtitle in install2")
                                    } else {
                                        callback.downloadSuccess(titleId, unzipFile)
                                    }
                                }
                            }
                        }

                    }
                )
            }
            return true
        }
        return false
    }

    /**
     * Works like downloadSubtitle, using the voice-guide version, folder and ".mp3" files. Before
     * starting the thread it checks only for an emulator, not for connectivity. An unknown title
     * returns false with no callback.
     */
    fun downloadVoiceGuide(context: Context, titleId: Int, placeCode: String? = null, callback: DownloadCallback) : Boolean {
        if (isEmulator()) {
            return false
        }

        val movie = getMovie(titleId)?: return false
        thread {
            if (!waitInitAws()) {
                coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(0, 699, "Awsの待機時にエラーが起きました")
                }
                return@thread
            }

            val fileFormat = VOICEGUIDEZIP

            mDownloader.downloadZip(
                context,
                titleId,
                movie.versionVoiceGuide,
                fileFormat,
                movie.externalBucket,
                object : DownloadCallback {
                    override fun downloadError(
                        titleId: Int,
                        errorCode: Int,
                        errorMessage: String
                    ) {
                        coroutineScope.launch(Dispatchers.Main) {
                            callback.downloadError(titleId, errorCode, "error movie titleId:${titleId} #${errorCode} $errorMessage")
                        }
                    }

                    override fun downloadProgress(titleId: Int, downloaded: Long, total: Long) {
                        coroutineScope.launch(Dispatchers.Main) {
                            callback.downloadProgress(titleId, downloaded, total)
                        }
                    }

                    override fun downloadSuccess(titleId: Int, fileName: String?) {
                        if (fileName == null) {
                            coroutineScope.launch(Dispatchers.Main) {
                                callback.downloadError(titleId, 699, "download error subtitle in install")
                            }
                        } else {
                            var unzipFile: String? = null

                            try {
                                download7z(fileName, movie.token.toString(), LocalMoviePath.getLocalVoiceGuideFolder(context, titleId))
                            } catch (e: Exception) {
                                coroutineScope.launch(Dispatchers.Main) {
                                    callback.downloadError(titleId, 699, "解凍に失敗しました")
                                }
                                return
                            }
                            setFirstDownloaded(context, movie.keyfirstDownloadedVoiceGuide)
                            unzipFile = LocalMoviePath.getLocalVoiceGuideFolder(context, titleId)

                            placeCode?.let { code ->
                                val folderPath = LocalMoviePath.getLocalVoiceGuideFolder(context, titleId)
                                val filePath = "$folderPath/$code.mp3"
                                val imageFile = File(filePath)
                                if (imageFile.exists()) {
                                    unzipFile = filePath
                                }
                            }

                            // Uses the same fallback to folder id 0 as downloadSubtitle, with
                            // ".mp3" files.
                            if (unzipFile == null && movie.isFirstDownloadedVoiceGuide(context)) {
                                placeCode?.let { code ->
                                    val folderPath = LocalMoviePath.getLocalVoiceGuideFolderId(context, 0)
                                    val filePath = "$folderPath/$code.mp3"
                                    val imageFile = File(filePath)
                                    if (imageFile.exists()) {
                                        unzipFile = filePath
                                    }
                                }
                                if (unzipFile == null ){
                                    unzipFile = LocalMoviePath.getLocalVoiceGuideFolderId(context, 0)
                                }
                            }

                            coroutineScope.launch(Dispatchers.Main) {
                                if (unzipFile == null) {
                                    callback.downloadError(titleId, 699, "download error subtitle in install2")
                                } else {
                                    callback.downloadSuccess(titleId, unzipFile)
                                }
                            }
                        }
                    }

                }
            )
        }
        return true
    }

    /**
     * Passes majorVersion from the last parsed catalogue, which is 1 before any parse, and
     * forwards both callbacks unchanged on the downloader's thread.
     */
    fun downloadApk(context: Context, callback: DownloadCallback) : Boolean {
        if (isEmulator()) {
            return false
        }
        thread {
            if (!waitInitAws()) {
                coroutineScope.launch(Dispatchers.Main) {
                    callback.downloadError(0, 699, "Awsの待機時にエラーが起きました")
                }
                return@thread
            }
            mDownloader.downloadApk(
                context,
                majorVersion,
                object : DownloadCallback {
                    override fun downloadError(
                        titleId: Int,
                        errorCode: Int,
                        errorMessage: String
                    ) {
                        callback.downloadError(titleId, errorCode, errorMessage)
                    }

                    override fun downloadSuccess(titleId: Int, fileName: String?) {
                        callback.downloadSuccess(titleId, fileName)
                    }
                }
            )
        }
        return true
    }

    /**
     * Opens the archive with the token as its password, skips directory entries, and writes each
     * file entry to the path given by resolveEntryFile. Each entry is read fully into a buffer of
     * entry.size bytes, with read repeated until the buffer is full or the stream ends. After the
     * last entry the archive is closed and the downloaded file deleted. Any exception is logged
     * and replaced by an Exception with no message, which callers turn into error 699.
     */
    @Throws(Exception::class)
    private fun download7z(
        filePath: String,
        token: String,
        dirPath: String
    ) : String {
        try {
            val file = File(filePath)
            val password = token.toCharArray()
            val sevenZFile = SevenZFile(file, password)
            // Extraction goes into dirPath, the title's content folder for its current version.
            var entry = sevenZFile.nextEntry
            while (entry != null) {
                if (entry.isDirectory) {
                    entry = sevenZFile.nextEntry
                    continue
                }

                val name = entry.name
                val curfile = resolveEntryFile(dirPath, name)
                val parent = curfile.parentFile
                // Parent folders are created for nested entry names such as "a/b.frs".
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                val out = FileOutputStream(curfile)
                val content = ByteArray(entry.size.toInt())
                var offset = 0
                while (offset < content.size) {
                    val read = sevenZFile.read(content, offset, content.size - offset)
                    if (read < 0) break
                    offset += read
                }
                out.write(content)
                out.close()

                // 次のエントリに移動
                entry = sevenZFile.nextEntry
            }
            sevenZFile.close()
            clearTemp(filePath)

            return dirPath
        } catch (e: Exception) {
            MMLog.d(e.toString())
        }
        // Reached only when the try block threw, since its success path returns.
        throw Exception()
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, before the prefix
     * test. Example with base /d/sub: "a/b.frs" gives /d/sub/a/b.frs and passes, while "../x"
     * gives /d/x and throws IOException. Appending the separator stops a sibling such as /d/sub2
     * from matching. A name that resolves to the base folder itself also fails.
     */
    private fun resolveEntryFile(baseDirPath: String, entryName: String): File {
        val baseDir = File(baseDirPath).canonicalFile
        val target = File(baseDir, entryName).canonicalFile
        if (!target.path.startsWith(baseDir.path + File.separator)) {
            throw IOException("Archive entry is outside of the target directory: $entryName")
        }
        return target
    }

    fun isEmulator(): Boolean {
        // if emulator then return true
        val result = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT
                || Build.PRODUCT.startsWith("AOSP") || Build.PRODUCT.startsWith("sdk_gphone"))
        return result
    }

    /**
     * Initializes the downloader, then drops the stored JSON ETag one time only. A boolean
     * preference is set afterwards, so this step never repeats for the same app data.
     */
    fun init(context: Context) {
        mDownloader.init()
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("20240917_update", false)) {
            mDownloader.deleteJsonEtag(context)
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putBoolean("20240917_update", true)
            }
        }
    }

    /**
     * Uses the active network's isConnected, and no active network counts as offline. This reports
     * a connection, not whether a server can be reached.
     */
    fun isNetworkConnect(context: Context): Boolean {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork != null) {
            return activeNetwork.isConnected
        } else {
            return false
        }
    }
}
