/*
 * Runs the guide screen for one movie: onCreate resolves the movie from the intent or saved state
 * and fills the labels for its content type, and onResume either offers a download of missing data
 * or calls checkStartConditions. checkStartConditions checks the start time, GPS and location
 * permission, then startRecognitionTask opens the newest packed database and starts the recognizer
 * on a background thread. onPause undoes this by removing posted tasks, cancelling the coroutine
 * scope made in onResume, pausing the shared recognition manager and location tracker, and calling
 * stopRecognition. The companion functions share the download dialog through a Ref holder, and a
 * successful download calls checkStartConditions again.
 */
package com.rentetix.hellomovie

import app.analytics.AnalyticsEvent
import app.binding.MainBinding
import app.context.AppContextHolder
import app.dialog.ConfirmDialogListener
import app.guide.AppPreferences
import app.tint.AppHelper
import app.guide.AudioPermissionActivity
import app.guide.CancelDownloadListener
import app.guide.ClickHandler
import app.guide.DialogDismissListener
import app.guide.DispatchTask
import app.guide.GuideState
import app.guide.GuideBackCallback
import app.guide.GuideTopCallback
import app.guide.GuideTopRecognizedCollector
import app.guide.GuideTopInputLevelCollector
import app.guide.GuideUiTask
import app.guide.GuideTopRouteCollector
import app.guide.GuideTopSilenceCollector
import app.guide.MovieDownloadCallback
import app.guide.TouchFeedbackListener
import app.guide.SecondaryPresentation
import app.guide.RecognizerStartTask
import insets.InsetsListener
import app.util.DeviceUtils
import app.features.MovieFiles
import com.rentetix.hellomovie.moviemanager.ContentType
import com.rentetix.hellomovie.moviemanager.Movie
import com.rentetix.hellomovie.moviemanager.MovieManager
import com.rentetix.sapkit.core.EVX_APP_STATE
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.progressindicator.CircularProgressIndicator

import android.Manifest
import android.content.DialogInterface
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * 映画の開始、終了、録音処理を制御するアクティビティ。
 * レイアウトのタッチでオーバーレイの表示、非表示を切替え
 *
 * @property movie 案内対象の映画
 * @property lastTouchTime 最後にタッチされた時間
 * @property isRecognizing 録音中かどうかを示すフラグ
 * @property isDownloadPending ダウンロードが保留中かどうかを示すフラグ
 * @property isPresentationEnabled プレゼンテーションが有効かどうかを示すフラグ
 * @property presentationDialog 表示されているプレゼンテーションダイアログ
 * @property displayManager DisplayManagerのインスタンス
 * @property completedStatusText 認識中に表示される固定文字列
 * @property beforeStatusText 開始日を含む文字列
 * @property locationStatusText ロケーション時に表示される固定文字列
 * @property dateFormat 日付フォーマットを定義する SimpleDateFormat
 */
class GuideTopActivity : AudioPermissionActivity() {
    var isRecognizing = false
    /**
     * Set to true by startRecognitionTask when it shows the session overlay. While it is true,
     * onResume skips both the download prompt and checkStartConditions. No code in this class sets
     * it back to false.
     */
    @JvmField
    var isSessionActive = false
    @JvmField
    var isPresentationEnabled = false
    var isDownloadPending = false
    @JvmField
    var isAutoHideEnabled = false
    @JvmField
    var lastTouchTime: Long? = null
    lateinit var movie: Movie
    /**
     * Visibility value that is copied back onto the control container when the overlay is restored
     * or recognition stops. Null means there is nothing to restore.
     */
    @JvmField
    var savedVisibility: Int? = null
    var presentationDialog: SecondaryPresentation? = null

    lateinit var displayManager: DisplayManager
    var completedStatusText: String = ""
    var beforeStatusText: String = ""
    var locationStatusText: String = ""
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
    /**
     * Posted on resumeHandler 100 ms after onResume and kept here so that onPause can remove it
     * before it runs.
     */
    @JvmField
    var showDelayRunnable: GuideUiTask? = null
    /**
     * stopRecognition removes hideOverlayRunnable from this handler, so that task only gets
     * cancelled if it was posted on this same handler.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var hideOverlayRunnable: GuideUiTask? = null
    @JvmField
    val delayMillis = 2000L
    @JvmField
    val resumeHandler = Handler(Looper.getMainLooper())

    /**
     * Recreated with the IO dispatcher on every onResume and cancelled in onPause, so the four
     * collectors only run while the activity is resumed.
     */
    var scope: CoroutineScope? = null

    /**
     * Label of the database that startRecognitionTask chose: "Ver. 2" for packed2.db or "Ver. 1"
     * for packed.db.
     */
    @JvmField
    var dbVersion: String = ""

    val spinnerFrames = listOf("⠁", "⠂", "⠄", "⠂")

    /**
     * Posted only for subtitle content when recognition starts. onPause removes it from
     * subtitleHandler and clears this field.
     */
    @JvmField
    var subtitleRunnable: GuideUiTask? = null
    @JvmField
    val subtitleHandler = Handler(Looper.getMainLooper())

    lateinit var binding: MainBinding

    /**
     * Attached as the dismiss listener of every SecondaryPresentation that
     * updatePresentationDisplay creates.
     */
    val onPresentationDismiss = DialogDismissListener(this, 1)

    /**
     * Index in cheatKeyCodes of the next expected key. It stays below cheatKeyCodes.size because
     * it is reset to 0 as soon as it reaches the size.
     */
    var keySequenceIndex = 0

    // この順にキーが押されると終了ダイアログを表示する
    val cheatKeyCodes = listOf(
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_DPAD_CENTER
    )

    /**
     * Together with backPressTimeoutMs, these let dispatchKeyEvent open the exit dialog on the
     * twentieth back press. Every press must come less than 5000 ms after the first one, with no
     * other key in between.
     */
    val requiredBackPresses = 20
    var backPressCount = 0
    val backPressTimeoutMs = 5000
    var firstBackPressTime = 0L

    /**
     * Registered with onBackPressedDispatcher in onCreate, tied to this activity's lifecycle.
     */
    val backPressedCallback = GuideBackCallback(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // The parent is null, so the layout's own root view is returned. The cast at the root
        // assignment throws ClassCastException if that root is not a ConstraintLayout.
        val rootView = layoutInflater.inflate(2131558430, null, false)

        // Each lookup must find its view. A missing ID throws NullPointerException with the
        // resource name in the message, so onCreate fails before the binding is built.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val root = rootView as ConstraintLayout
        // The root is passed to MainBinding twice. The views looked up inside the also blocks are
        // not passed to the binding; looking them up only makes onCreate fail if they are missing.
        binding = MainBinding(
            root,
            requireView<ConstraintLayout>(2131361965),
            requireView<Button>(2131362100),
            requireView<TextView>(2131362101),
            requireView<TextView>(2131362102).also {
                requireView<ConstraintLayout>(2131362103)
            },
            requireView<TextView>(2131362104),
            requireView<TextView>(2131362105),
            requireView<ConstraintLayout>(2131362117).also {
                requireView<CircularProgressIndicator>(2131362136)
            },
            requireView<ConstraintLayout>(2131362137),
            root,
            requireView<ImageView>(2131362208),
            requireView<ConstraintLayout>(2131362241),
            requireView<TextView>(2131362249).also {
                requireView<TextView>(2131362250)
                requireView<TextView>(2131362251)
            },
            requireView<ConstraintLayout>(2131362252).also {
                requireView<TextView>(2131362323)
                requireView<TextView>(2131362490)
            }
        )
        setContentView(root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.footerContainer, InsetsListener(5))
        // On an emulator the process kills itself before any movie data is loaded.
        if (MovieManager.isEmulator()) {
            Process.killProcess(Process.myPid())
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE blocks screenshots and screen recording of this window, and stops it from
        // showing on non-secure displays.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager

        // The intent extra takes priority. The saved STATE_TITLE_ID is used only when the extra is
        // missing, for example after the activity is recreated from a bundle written by
        // onSaveInstanceState.
        var movieTitleId = intent.getIntExtra("movieTitleId", -1)
        if (savedInstanceState != null && movieTitleId == -1) {
            movieTitleId = savedInstanceState.getInt("STATE_TITLE_ID", -1)
        }

        val movie = MovieManager.getMovie(movieTitleId, AppContextHolder.getContext())
        // finish() followed by return leaves the lateinit movie unset. Because finish is called
        // inside onCreate, onStart and onResume do not run, so nothing later reads the
        // uninitialized movie.
        if (movie == null) {
            finish()
            return
        }
        this.movie = movie
        // The overlay stays hidden until startRecognitionTask shows it when a session begins.
        binding.sessionOverlay.setOnTouchListener(TouchFeedbackListener(1))
        binding.sessionOverlay.visibility = View.GONE

        binding.guideTypeText.text = when (this.movie.contentType) {
            ContentType.VOICEGUIDE -> {
                resources.getString(2131886123)
            }

            ContentType.SUBTITLE -> {
                resources.getString(2131886149)
            }
        }
        completedStatusText = when (this.movie.contentType) {
            ContentType.VOICEGUIDE -> {
                resources.getString(2131886124)
            }

            ContentType.SUBTITLE -> {
                resources.getString(2131886150)
            }
        }
        binding.statusText.text = completedStatusText
        binding.touchHintText.text = when (this.movie.contentType) {
            ContentType.VOICEGUIDE -> {
                resources.getString(2131886122)
            }

            ContentType.SUBTITLE -> {
                resources.getString(2131886148)
            }
        }
        // timeMovieStart is in seconds and Date expects milliseconds. For example, 100 becomes
        // 100000 ms before it is formatted as yyyy/MM/dd in the default time zone.
        beforeStatusText = resources.getString(
            2131886493,
            dateFormat.format(Date(this.movie.timeMovieStart * 1000))
        )
        locationStatusText =
            resources.getString(2131886379)

        // Only a large screen showing subtitles uses subtitleLayout. Every other case shows the
        // status and touch hint texts.
        if (DeviceUtils.isLargeScreen() && (this.movie.contentType == ContentType.SUBTITLE)) {
            binding.subtitleLayout.visibility = View.VISIBLE
            binding.statusText.visibility = View.GONE
            binding.touchHintText.visibility = View.GONE
        } else {
            binding.subtitleLayout.visibility = View.GONE
            binding.statusText.visibility = View.VISIBLE
            binding.touchHintText.visibility = View.VISIBLE
        }

        binding.movieTitleText.text = this.movie.name
        binding.movieTitleText.contentDescription = this.movie.furigana

        binding.actionButton.setOnClickListener(ClickHandler(1, this))

        // Immersive sticky mode hides the status and navigation bars; a swipe shows them only for
        // a short time.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Stores the title ID that onCreate reads back when the intent carries no movieTitleId.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("STATE_TITLE_ID", movie.titleId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Decides whether recognition can start now. If the start time is in the future it shows the
     * Before text and stops. For GPS movies it checks location services and permission and then
     * starts location updates, with GuideTopCallback handling the result. Otherwise it calls
     * startRecognitionTask directly.
     */
    fun checkStartConditions() {
        AppPreferences.setPinningId(this.movie.titleId)
        // Clearing this lets a later onResume show the download prompt again when data is needed.
        isDownloadPending = false

        val listening = movie
        // Both sides are in milliseconds. For example, timeMovieStart 100 gives 100000, and the
        // method stops here while the current time is still below that value.
        val timeMovieStartMillis = listening.timeMovieStart * 1000
        val currentTimeMillis = Date().time
        if (timeMovieStartMillis > currentTimeMillis) {
            updateStatusText(GuideState.Before)
            return
        }

        if (movie.flagGps) {
            updateStatusText(GuideState.Location)

            val isDeviceLocationEnabled: Boolean

            // On API 28 and later only the GPS provider is checked. Older versions count any
            // LOCATION_MODE other than OFF as enabled, and a missing setting defaults to OFF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val locationManager =
                    getSystemService(LOCATION_SERVICE) as? LocationManager
                isDeviceLocationEnabled =
                    locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            } else {
                isDeviceLocationEnabled = Settings.Secure.getInt(
                    contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                ) != Settings.Secure.LOCATION_MODE_OFF
            }

            // With location turned off, a dialog is shown and no permission request or update is
            // made on this call.
            if (!isDeviceLocationEnabled) {
                ConfirmDialogListener.showDialog(
                    this,
                    null,
                    resources.getString(2131886375),
                    GuideTopCallback(this, 2),
                    null
                )
                return
            }

            // The permission flow runs only once per flag. After locationPermissionRequested is
            // set, every later call counts as not granted, so no location updates start until the
            // flag changes elsewhere.
            val isPermissionGranted = if (!locationPermissionRequested) {
                if (!hasLocationPermission) {
                    locationPermissionRequested = true
                    // If the system says a rationale should be shown, a dialog with its own
                    // callback appears first. Otherwise fine and coarse location are requested
                    // directly with locationRequestCode.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        ConfirmDialogListener.showDialog(
                            this,
                            null,
                            resources.getString(2131886257),
                            GuideTopCallback(this, 11),
                            null
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                            locationRequestCode
                        )
                    }
                    false
                } else {
                    true
                }
            } else {
                false
            }

            if (isPermissionGranted) {
                val result = TopApplication.locationTracker
                val successCallback = GuideTopCallback(this, 10)
                val failureCallback = GuideTopCallback(this, 1)
                // The shared tracker is reset before reuse: old updates are stopped and the cached
                // location and flag are cleared, so an old fix is never reported as a success for
                // this movie.
                result.stopUpdates()
                result.lastLocation = null
                result.hasLocation = false
                result.client = LocationServices.getFusedLocationProviderClient(this)
                result.onSuccess = successCallback
                result.onFailure = failureCallback
                // 1秒間隔、バランス精度で位置情報を要求する
                @Suppress("DEPRECATION")
                val request = LocationRequest.create().apply {
                    interval = 1000L
                    priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                }
                try {
                    val fusedLocationProvider = result.client
                    if (fusedLocationProvider != null) {
                        // The return skips nothing further, because the success and failure
                        // callbacks now drive what happens next.
                        fusedLocationProvider.requestLocationUpdates(
                            request,
                            result.locationCallback,
                            Looper.getMainLooper()
                        )
                        return
                    }
                } catch (securityException: SecurityException) {
                    // A SecurityException from requestLocationUpdates is sent to the failure
                    // callback set just above.
                    result.onFailure()
                }
            }
        } else {
            startRecognitionTask()
        }
    }

    /**
     * Picks the recognition database, shows the Recognizing state, stops any recognition already
     * running, and checks audio permission before marking the session active. The recognizer is
     * then started by RecognizerStartTask on a new thread. If no database file exists, a dialog is
     * shown instead.
     */
    fun startRecognitionTask() {
        val movieDirectory = MovieFiles.getMoviePath(movie)
        val packedPath = movieDirectory + "db/packed.db"
        val packed2Path = movieDirectory + "db/packed2.db"
        // 新しい形式のデータベースを優先して使う
        val checkResult = when {
            // If both files exist, packed2.db wins. With neither file, checkResult is null and the
            // else branch shows the dialog.
            File(packed2Path).exists() -> Pair(packed2Path, "Ver. 2")
            File(packedPath).exists() -> Pair(packedPath, "Ver. 1")
            else -> null
        }

        if (checkResult != null) {
            this.dbVersion = checkResult.second
            if (movie.contentType == ContentType.SUBTITLE) {
                val g0 =
                    GuideUiTask(this, 3)
                subtitleRunnable = g0
                // Posted with no delay, so the subtitle task starts on the next main-loop turn.
                subtitleHandler.post(g0)
            }
            updateStatusText(GuideState.Recognizing)

            val dbPath = checkResult.first
            val enwValid = movie.enwValid

            val recognitionCallback = GuideTopCallback(this, 5)

            val audioManager = TopApplication.recognitionManager

            // Both the recognizing and wait_and_recog states count as running and are stopped
            // before a new start.
            if (audioManager.getState() == EVX_APP_STATE.recognizing || audioManager.getState() == EVX_APP_STATE.wait_and_recog) {
                stopRecognition()
            }
            isRecognizing = true

            // When ensureAudioPermission() returns false, the method returns before the overlay is
            // shown or the recognizer thread starts.
            if (!ensureAudioPermission()) {
                return
            }

            isSessionActive = true
            binding.sessionOverlay.visibility = View.VISIBLE
            val g_ =
                RecognizerStartTask(
                    this,
                    dbPath,
                    enwValid,
                    recognitionCallback
                )
            // The start call runs on a plain background thread rather than the main thread.
            // recognitionCallback is how its results come back.
            thread { g_.invoke() }
        } else {
            val discoveryFailureTitle =
                resources.getString(2131886252)
            val discoveryFailureMessage =
                resources.getString(2131886251)

            ConfirmDialogListener.showDialog(
                this, discoveryFailureTitle, discoveryFailureMessage, GuideTopCallback(this, 9), null
            )
        }
    }

    /**
     * Restores the auto-hidden controls, cancels the pending hide task, dismisses any presentation
     * dialog and moves the recognition manager to stop. onPause and showExitDialog also reach this
     * method.
     */
    fun stopRecognition() {
        isRecognizing = false

        if (isAutoHideEnabled) {
            isAutoHideEnabled = false

            hideOverlayRunnable?.let { mainHandler.removeCallbacks(it) }
            hideOverlayRunnable = null
            savedVisibility?.let {
                binding.voiceGuideControls.visibility = it
            }
            savedVisibility = null
        }

        isPresentationEnabled = false
        updatePresentationDisplay()
        val audioManager = TopApplication.recognitionManager
        // When the manager is already stopped, changeState is not called again.
        if (audioManager.getState() == EVX_APP_STATE.stop) {
            return
        }
        audioManager.changeState(EVX_APP_STATE.stop)
    }

    /**
     * When presentation is disabled, it dismisses any dialog and returns true. When enabled, it
     * shows the movie title on the first presentation display and returns true only if a new
     * dialog was created. If no display exists, or the current dialog is already on displays[0],
     * it returns false.
     */
    fun updatePresentationDisplay(): Boolean {
        return if (isPresentationEnabled) {
            val displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
            if (!displays.isNullOrEmpty()) {
                val display = displays[0]

                presentationDialog?.let {
                    // If the first presentation display has changed, for example from display A to
                    // display B, the old dialog is dismissed so a new one is created on B.
                    if (it.display != display) {
                        it.dismiss()
                        presentationDialog = null
                    }
                }

                if (presentationDialog == null && display != null) {
                    presentationDialog = SecondaryPresentation(this, display, 1)
                    presentationDialog?.setOnDismissListener(onPresentationDismiss)
                    presentationDialog?.show()

                    presentationDialog?.let {
                        val text = movie.name

                        it.binding.titleText.text = text
                    }

                    true
                } else false
            } else false
        } else {
            presentationDialog?.dismiss()
            presentationDialog = null

            true
        }
    }

    /**
     * Recognition is stopped before the confirm dialog opens, so it stays stopped whichever of the
     * two callbacks runs.
     */
    fun showExitDialog() {
        if (isRecognizing) {
            stopRecognition()
        }

        ConfirmDialogListener.showDialog(
            this,
            resources.getString(2131886388),
            resources.getString(2131886387),
            GuideTopCallback(this, 3),
            GuideTopCallback(this, 4)
        )
    }

    /**
     * Shows a non-cancelable progress dialog and starts the download that matches the content
     * type. _message is passed both to MovieManager and to MovieDownloadCallback. That callback
     * reports back through handleDownloadResult and updateProgress, which reach the dialog through
     * the shared Ref.
     */
    fun showDownloadDialog(_message: String?) {
        val title = when (movie.contentType) {
            ContentType.VOICEGUIDE -> resources.getString(2131886118)
            ContentType.SUBTITLE -> resources.getString(2131886146)
        }
        val message = when (movie.contentType) {
            ContentType.VOICEGUIDE -> resources.getString(2131886117)
            ContentType.SUBTITLE -> resources.getString(2131886145)
        }

        // The Ref lets the button listener and download callback reach the dialog created below,
        // and lets handleDownloadResult clear it afterwards.
        val progressDialogRef = Ref.ObjectRef<AlertDialog?>()
        val dialogBuilder = AlertDialog.Builder(this, 2131951908)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                resources.getString(2131886140),
                CancelDownloadListener(this, progressDialogRef)
            )
            .setCancelable(false)

        val progressDialog = dialogBuilder.create()
        progressDialog.show()
        // The element is set right after show and before the download starts, so progress
        // callbacks find the dialog.
        progressDialogRef.element = progressDialog

        if (DeviceUtils.isLargeScreen()) {
            // The message view exists only after show(), which is why this lookup comes after the
            // dialog is shown.
            progressDialog.findViewById<TextView>(android.R.id.message)?.textSize = 24.0f
        }

        when (movie.contentType) {
            ContentType.VOICEGUIDE -> MovieManager.downloadVoiceGuide(
                AppContextHolder.getContext(),
                movie.titleId,
                _message,
                MovieDownloadCallback(progressDialogRef, this, _message, message, 0)
            )

            ContentType.SUBTITLE -> MovieManager.downloadSubtitle(
                AppContextHolder.getContext(),
                movie.titleId,
                _message,
                MovieDownloadCallback(progressDialogRef, this, _message, message, 1)
            )
        }
    }

    /**
     * Returns false when the movie reports that its data of the current content type was already
     * downloaded for the first time, and true otherwise. onResume uses this to choose the dialog
     * text.
     */
    fun isFirstDownload(): Boolean {
        when (movie.contentType) {
            ContentType.VOICEGUIDE -> {
                if (movie.isFirstDownloadedVoiceGuide(AppContextHolder.getContext())) {
                    return false
                }
            }

            ContentType.SUBTITLE -> {
                if (movie.isFirstDownloadedSubtitle(AppContextHolder.getContext())) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Does nothing unless isAutoHideEnabled is true. With true it clears lastTouchTime and shows
     * the controls; subtitle controls are shown only while presentation is enabled. With false it
     * records the current time in lastTouchTime and restores savedVisibility, if set.
     */
    fun setOverlayVisible(visible: Boolean) {
        if (!isAutoHideEnabled) {
            return
        }
        if (visible) {
            lastTouchTime = null
            when (movie.contentType) {
                ContentType.VOICEGUIDE -> {
                    binding.voiceGuideControls.visibility = View.VISIBLE
                }

                ContentType.SUBTITLE -> {
                    if (isPresentationEnabled) {
                        binding.subtitleControls.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            lastTouchTime = Date().time
            when (movie.contentType) {
                ContentType.VOICEGUIDE -> {
                    savedVisibility?.let { binding.voiceGuideControls.visibility = it }
                }

                ContentType.SUBTITLE -> {
                    savedVisibility?.let { binding.subtitleControls.visibility = it }
                }
            }
        }
    }

    /**
     * For voice guides, when the recognition manager cannot recognize in the background, the extra
     * hint string is joined to the touch hint's description with "." and the screen lock hint is
     * shown. Subtitles never show that hint.
     */
    fun updateContentLabels() {
        when (movie.contentType) {
            ContentType.VOICEGUIDE -> {
                if (TopApplication.recognitionManager.canRecognizeInBackground()) {
                    binding.touchHintText.contentDescription = resources.getString(2131886122)
                    binding.screenLockHintText.visibility = View.GONE
                } else {
                    binding.touchHintText.contentDescription =
                        resources.getString(2131886122) + "." + resources.getString(2131886367)
                    binding.screenLockHintText.visibility = View.VISIBLE
                }
            }

            ContentType.SUBTITLE -> {
                binding.touchHintText.contentDescription = resources.getString(2131886148)
                binding.screenLockHintText.visibility = View.GONE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateOrientationLayout()
    }

    /**
     * The spacer is visible only on API 35 or later in portrait. All other cases hide it.
     */
    fun updateOrientationLayout() {
        if (Build.VERSION.SDK_INT >= 35) {
            if (resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                (binding.navigationBarSpacer).visibility = View.VISIBLE
            } else {
                (binding.navigationBarSpacer).visibility = View.GONE
            }
        } else {
            (binding.navigationBarSpacer).visibility = View.GONE
        }
    }

    /**
     * Before and Location hide the touch hint; only Recognizing shows it again.
     */
    fun updateStatusText(state: GuideState) {
        when (state) {
            GuideState.Before -> {
                (binding.statusText).text = beforeStatusText
                binding.touchHintText.visibility = View.GONE
            }

            GuideState.Location -> {
                (binding.statusText).text = locationStatusText
                binding.touchHintText.visibility = View.GONE
            }

            GuideState.Recognizing -> {
                (binding.statusText).text = completedStatusText
                binding.touchHintText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On TV devices every key event is consumed and super.dispatchKeyEvent is never called. Key-up
     * events return at once, so only key-down events move the two counters.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (DeviceUtils.isTvDevice()) {
            if (event.action != KeyEvent.ACTION_DOWN) {
                return true
            }

            // A wrong key resets the index without being compared to the first entry. For example,
            // UP, UP, UP leaves the index at 0, because the third UP was expected to be DOWN.
            if (event.keyCode == cheatKeyCodes[keySequenceIndex]) {
                keySequenceIndex++
                if (keySequenceIndex == cheatKeyCodes.size) {
                    showExitDialog()
                    keySequenceIndex = 0
                }
            } else {
                keySequenceIndex = 0
            }

            // 一定時間内に戻るキーが規定回数押されると終了ダイアログを表示する
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                // The first back press only records the time and sets the count to 1.
                if (backPressCount == 0) {
                    firstBackPressTime = Date().time
                    backPressCount++
                    return true
                }
                // A press 5000 ms or more after the first one sets the count to 0 and is not
                // counted, so the next press starts a new window.
                if (Date().time - firstBackPressTime >= backPressTimeoutMs) {
                    backPressCount = 0
                    return true
                }
                backPressCount++
                if (backPressCount == requiredBackPresses) {
                    showExitDialog()
                    return true
                }
            } else {
                // Any other key, including the D-pad keys of the sequence, clears the back press
                // count.
                backPressCount = 0
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Starts the shared recognition manager and the four collectors on each resume. A set
     * audioInputSet flag deletes the recognizer's movie and finishes the activity. Otherwise,
     * unless a download is pending or a session is active, it prompts for missing data or calls
     * checkStartConditions.
     */
    override fun onResume() {
        super.onResume()

        showDelayRunnable = GuideUiTask(this, 4)
        resumeHandler.postDelayed(showDelayRunnable!!, 100L)
        val audioManager = TopApplication.recognitionManager
        audioManager.resume()

        val newScope = CoroutineScope(Dispatchers.IO)
        scope = newScope

        // Each collector gets its own coroutine in the new scope. onPause cancels all of them
        // together with scope.cancel().
        newScope.launch(block = GuideTopRecognizedCollector(this, null))
        scope?.launch(block = GuideTopRouteCollector(this, null))
        scope?.launch(block = GuideTopSilenceCollector(this, null))
        scope?.launch(block = GuideTopInputLevelCollector(this, null))

        // The flag is checked after the collectors are launched, so onPause still cancels them
        // when the activity finishes here.
        if (AppPreferences.audioInputSet) {
            val deletedTitleId = AppHelper.getRecognizerTitleId()
            val isTvDevice = DeviceUtils.isTvDevice()
            MovieManager.deleteMovie(
                AppContextHolder.getContext(), deletedTitleId, isTvDevice
            )
            finish()
            return
        }

        updateContentLabels()
        updateOrientationLayout()

        // This check keeps the dialog from appearing twice while a download prompt is open, and
        // stops checks from repeating after a session has started.
        if (isDownloadPending || isSessionActive) {
            return
        }

        if (when (movie.contentType) {
                ContentType.VOICEGUIDE -> movie.needDownloadVoiceGuide(AppContextHolder.getContext())
                ContentType.SUBTITLE -> movie.needDownloadSubtitle(AppContextHolder.getContext())
            }
        ) {
            // Set before the dialog opens, so another resume while the dialog is up returns at the
            // check above.
            isDownloadPending = true
            ConfirmDialogListener.showDialog(
                this,
                when (movie.contentType) {
                    ContentType.VOICEGUIDE -> resources.getString(2131886116)
                    ContentType.SUBTITLE -> resources.getString(2131886144)
                },
                when (movie.contentType) {
                    ContentType.VOICEGUIDE -> if (isFirstDownload()) resources.getString(2131886115)
                    else resources.getString(2131886114)

                    ContentType.SUBTITLE -> if (isFirstDownload()) resources.getString(2131886143)
                    else resources.getString(2131886142)
                },
                GuideTopCallback(this, 0),
                GuideTopCallback(this, 7)
            )
        } else {
            checkStartConditions()
        }
    }

    /**
     * Removes both posted tasks, cancels the collectors, pauses the recognition manager and stops
     * location updates. stopRecognition then resets the overlay and dismisses any presentation
     * dialog.
     */
    override fun onPause() {
        super.onPause()

        showDelayRunnable?.let { resumeHandler.removeCallbacks(it) }
        showDelayRunnable = null

        subtitleRunnable?.let { subtitleHandler.removeCallbacks(it) }
        subtitleRunnable = null

        scope?.cancel()

        TopApplication.recognitionManager.pause()
        TopApplication.locationTracker.stopUpdates()

        stopRecognition()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Every touch-down that reaches the activity calls setOverlayVisible(false), which
            // records lastTouchTime when auto-hide is enabled.
            setOverlayVisible(false)
        }
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * Dismisses the progress dialog and clears the Ref holder in every case. On success it
         * records the DownloadedData event and calls checkStartConditions. On failure it shows a
         * dialog whose positive action is a DispatchTask carrying result?.first, which is null
         * when result is null.
         */
        @JvmStatic
        fun handleDownloadResult(
            progressDialogRef: Ref.ObjectRef<AlertDialog?>,
            activity: GuideTopActivity,
            isSuccess: Boolean,
            result: Pair<String?, Any?>?
        ) {
            val progressDialog = progressDialogRef.element

            progressDialog?.dismiss()

            progressDialogRef.element = null

            if (isSuccess) {
                MovieManager.setEvent(
                    activity.movie.titleId, AnalyticsEvent.DownloadedData, ""
                )
                activity.checkStartConditions()
                return
            }

            val message2 = result?.first

            ConfirmDialogListener.showDialog(
                activity,
                activity.resources.getString(2131886176),
                activity.resources.getString(2131886175),
                DispatchTask(activity, 0, message2),
                GuideTopCallback(activity, 8)
            )
        }

        /**
         * Writes the progress text and percent as two lines; for example, "Downloading" and 42
         * become "Downloading\n42%". Once percent reaches 100 or more, the positive button is
         * disabled.
         */
        @JvmStatic
        fun updateProgress(progressDialogRef: Ref.ObjectRef<AlertDialog?>, progress: String, percent: Int) {
            val progressDialog = progressDialogRef.element
            if (progressDialog != null) {
                progressDialog.setMessage(progress + "\n" + percent + "%")
            }
            if (percent >= 100) {
                progressDialogRef.element?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
            }
        }
    }
}
