/*
 * Shows caption images, and a caption video when the content folder provides one, full screen over
 * a black dimming overlay, and lets the user change caption size, brightness and vertical position
 * with on-screen buttons or D-pad keys. onCreate binds the views and loads the movie by title id,
 * finishing at once if none is found. It then builds MovieSegments from the content folder and,
 * when that yields a movie path, gives a player a one-item playlist. Background collectors run on
 * an IO coroutine scope. onResume and onPause start and stop caption recognition, and
 * syncPlaybackPosition seeks the player to a detected position plus the time elapsed since
 * detection. Every setting change moves four guidelines on this screen and on a
 * SecondaryPresentation shown on an external presentation display, and release tears everything
 * down once.
 */
package com.rentetix.hellomovie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.media.Spatializer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.viewbinding.ViewBindings
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.ui.PlayerView
import bandwidth.DefaultBandwidthEstimator
import bandwidth.ListenerEntry
import app.binding.CaptionGuideBinding
import binding.MessageBarManager
import com.rentetix.hellomovie.moviemanager.Movie
import com.rentetix.hellomovie.moviemanager.MovieManager
import com.rentetix.sapkit.core.EVXPNGCipher
import com.rentetix.sapkit.core.EVX_APP_STATE
import com.google.android.material.snackbar.SnackbarContentLayout
import app.context.AppContextHolder
import compat.ClipRangeBuilder
import insets.InsetsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util.DeviceUtils
import kotlinx.coroutines.Dispatchers
import androidx.activity.enableEdgeToEdge
import events.PlayerEvent
import guide.AccessibilityTimeout
import app.guide.AppPreferences
import app.guide.GuideBackCallback
import app.guide.CaptionAdjustment
import app.guide.CaptionFileCallback
import app.guide.CaptionGuideCallback
import app.guide.CaptionInputLevelCollector
import app.guide.CaptionSyncCollector
import app.guide.CaptionSilenceCollector
import app.guide.CaptionTimeoutCollector
import app.guide.CaptionContactCollector
import app.guide.CaptionSettingClickListener
import app.guide.CaptionTouchListener
import app.guide.DialogDismissListener
import app.guide.DismissibleActivity
import app.guide.GuideUpdateTask
import app.guide.MovieSegments
import app.guide.SecondaryPresentation
import app.guide.TouchFeedbackListener
import app.tint.AppHelper
import lists.ArrayFixedList
import lists.FixedList
import media.ClipRange
import media.IllegalSeekException
import media.LiveSettings
import media.LiveSettingsBuilder
import media.ModuleRegistry
import media.PlaybackItem
import media.PlaybackMetadata
import media.PlaybackSource
import media.RequestInfo
import messagebar.MessageBar
import messagebar.MessageBarRecord
import player.HolderSnapshot
import player.InternalCondition
import player.ItemTimeline
import player.MediaSourcesUpdate
import player.SourceHolder
import player.VideoPlayer
import player.VideoPlayerBuilder
import selection.SpatializerListener
import selection.TrackSelectorImpl
import source.PlayableSource
import source.ShuffleOrderImpl
import app.task.TaskRunner
import text.CaptionCues
import util.Checks
import util.PlatformUtil
import androidx.core.view.ViewCompat
import java.util.Collections
import java.util.Date
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

class CaptionGuideActivity : DismissibleActivity() {

    /**
     * Assigned inside onCreate's binding block; if a required view is missing, onCreate throws
     * before this is set.
     */
    lateinit var binding: CaptionGuideBinding

    /**
     * Guards release so its teardown runs at most once, though both onDestroy and releaseAndFinish
     * call it.
     */
    var isReleased = false
    lateinit var displayManager: DisplayManager
    /**
     * Read by updatePresentation to choose between presentation mode and normal mode;
     * stopCaptionUpdates resets it to false before calling updatePresentation.
     */
    @JvmField
    var isPresentationAllowed = false
    /**
     * Non-null only while a presentation dialog is showing; updateBrightness, updateGuidelines and
     * updateCaptionVisibility mirror their changes into its binding.
     */
    var presentationDialog: SecondaryPresentation? = null

    /**
     * Attached to each presentation dialog that updatePresentation creates.
     */
    val dialogDismissListener = DialogDismissListener(this@CaptionGuideActivity, 0)

    /**
     * Set only when captionCtr reports a movie path, that is, when a player exists; it gates the
     * start-up seek and moving the player to the presentation dialog.
     */
    @JvmField
    var hasCaptions = false
    /**
     * Created in onCreate only on the caption-video path, and set back to null at the end of
     * release, so every use goes through a null check.
     */
    @JvmField
    var player: VideoPlayer? = null
    var playerListener: CaptionGuideCallback? = null

    /**
     * syncPlaybackPosition stores this pair while the player is idle or buffering, and each new
     * call overwrites the previous pair.
     */
    @JvmField
    var pendingSeekPosition: Double? = null
    @JvmField
    var pendingSeekStart: Double? = null

    /**
     * Delayed start task that syncPlaybackPosition posts when the computed seek target is still
     * negative; it is cancelled before each new sync and in release.
     */
    var seekRunnable: GuideUpdateTask? = null

    /**
     * Hides the navigation area again; showNavigationArea posts it 2000 ms after showing the area
     * and cancels it when hiding.
     */
    lateinit var navigationAreaRunnable: GuideUpdateTask
    @JvmField
    var isNavigationAreaShown = false
    /**
     * Set when a caption video exists, so that the navigation hint stays GONE whenever the
     * navigation area is shown.
     */
    @JvmField
    var isNavigationHintHidden = false

    /**
     * Initialized only after the movie is found, so release checks isInitialized before it touches
     * anything.
     */
    lateinit var captionCtr: MovieSegments
    /**
     * Current caption image; when it is null, updateCaptionVisibility shows the placeholder
     * instead of the image.
     */
    @JvmField
    var captionBitmap: Bitmap? = null

    @JvmField
    var captionUpdateRunnable: GuideUpdateTask? = null
    @JvmField
    var uiUpdateRunnable: GuideUpdateTask? = null

    /**
     * Size runs from -1 to 1 and maps to small, medium and large in updateSize and to a guideline
     * offset of -0.2, 0 or 0.2 in updateGuidelines.
     */
    val maxSizeLevel = 1
    val minSizeLevel = -1
    var sizeLevel = 0

    /**
     * Brightness runs from 1 to 10, and each step is 10 percent in updateBrightness; the default
     * of 10 leaves the overlay fully transparent.
     */
    val maxBrightnessLevel = 10
    val minBrightnessLevel = 1
    var brightnessLevel = 10

    /**
     * Position runs from -1 to 6, and each step moves the caption band by a tenth of the screen
     * height in updateGuidelines.
     */
    val maxPositionLevel = 6
    val minPositionLevel = -1
    var positionLevel = 0

    /**
     * Time of the first back press in the current run; later presses within 5000 ms of it are
     * counted toward the target of 20.
     */
    var lastBackPressTime = 0L
    var backPressCount = 0
    val backPressTarget = 20
    val backPressWindowMs = 5000

    /**
     * Index of the next expected key in keyCodeSequence; any mismatching key-down resets it to 0.
     */
    var keySequenceIndex = 0
    val keyCodeSequence = listOf(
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

    lateinit var movie: Movie
    lateinit var contentFolderPath: String

    /**
     * Registered with onBackPressedDispatcher in onCreate, tied to this activity's lifecycle.
     */
    val backPressCallback = GuideBackCallback(this, 1)

    /**
     * Hosts the five collectors launched in onCreate and is cancelled in release, which ends all
     * of them together.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * All four handlers use the main looper, so their tasks run on the UI thread and may touch
     * views; each one holds a single kind of task, which keeps the removeCallbacks calls separate.
     */
    @JvmField
    val uiHandler = Handler(Looper.getMainLooper())
    val navigationHandler = Handler(Looper.getMainLooper())
    @JvmField
    val captionHandler = Handler(Looper.getMainLooper())
    val seekHandler = Handler(Looper.getMainLooper())

    @JvmField
    val pngCipher = EVXPNGCipher()

    val spinnerFrames = listOf("⠁", "⠂", "⠄", "⠂")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws behind the system bars; the insets listener installed after setContentView deals
        // with the padding.
        enableEdgeToEdge()

        // Inflated without a parent; the root is cast to ConstraintLayout below, so any other root
        // type throws ClassCastException.
        val view = layoutInflater.inflate(2131558429, null, false)

        // Bind the layout's views; the id of the first missing one is returned
        val missingId: Int? = run bind@{
            // Each lookup exits the block with the id it could not find, so only the first missing
            // view is reported. Some lookups only check that a view is present and are not kept in
            // the binding.
            val navigationHint = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361875) ?: return@bind 2131361875
            val brightnessOverlay = ViewBindings.findChildViewById<View>(view, 2131361913) ?: return@bind 2131361913
            ViewBindings.findChildViewById<TextView>(view, 2131361914) ?: return@bind 2131361914
            val brightnessMinusButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361915) ?: return@bind 2131361915
            val brightnessPlusButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361916) ?: return@bind 2131361916
            val brightnessValue = ViewBindings.findChildViewById<TextView>(view, 2131361917) ?: return@bind 2131361917
            val button = ViewBindings.findChildViewById<Button>(view, 2131361923) ?: return@bind 2131361923
            val navigationArea = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131361925) ?: return@bind 2131361925
            val captionImage = ViewBindings.findChildViewById<ImageView>(view, 2131361926) ?: return@bind 2131361926
            val captionPlaceholder = ViewBindings.findChildViewById<View>(view, 2131361927) ?: return@bind 2131361927
            ViewBindings.findChildViewById<Barrier>(view, 2131362063) ?: return@bind 2131362063
            val guideLineBottom = ViewBindings.findChildViewById<Guideline>(view, 2131362096) ?: return@bind 2131362096
            val guideLineEnd = ViewBindings.findChildViewById<Guideline>(view, 2131362097) ?: return@bind 2131362097
            val guideLineStart = ViewBindings.findChildViewById<Guideline>(view, 2131362098) ?: return@bind 2131362098
            val guideLineTop = ViewBindings.findChildViewById<Guideline>(view, 2131362099) ?: return@bind 2131362099
            ViewBindings.findChildViewById<TextView>(view, 2131362250) ?: return@bind 2131362250
            ViewBindings.findChildViewById<TextView>(view, 2131362251) ?: return@bind 2131362251
            val touchArea = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362252) ?: return@bind 2131362252
            val playerView = ViewBindings.findChildViewById<PlayerView>(view, 2131362299) ?: return@bind 2131362299
            val positionDownButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362302) ?: return@bind 2131362302
            ViewBindings.findChildViewById<TextView>(view, 2131362303) ?: return@bind 2131362303
            val positionUpButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362304) ?: return@bind 2131362304
            val positionValue = ViewBindings.findChildViewById<TextView>(view, 2131362305) ?: return@bind 2131362305
            ViewBindings.findChildViewById<TextView>(view, 2131362323) ?: return@bind 2131362323
            val rootLayout = view as ConstraintLayout
            ViewBindings.findChildViewById<TextView>(view, 2131362362) ?: return@bind 2131362362
            val sizeMinusButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362363) ?: return@bind 2131362363
            val sizePlusButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362364) ?: return@bind 2131362364
            val sizeValue = ViewBindings.findChildViewById<TextView>(view, 2131362365) ?: return@bind 2131362365
            ViewBindings.findChildViewById<Barrier>(view, 2131362489) ?: return@bind 2131362489
            ViewBindings.findChildViewById<TextView>(view, 2131362490) ?: return@bind 2131362490

            // The root layout is passed twice, as the first and the twentieth argument.
            binding = CaptionGuideBinding(
                rootLayout, navigationHint, brightnessOverlay, brightnessMinusButton,
                brightnessPlusButton, brightnessValue, button, navigationArea, captionImage,
                captionPlaceholder, guideLineBottom, guideLineEnd,
                guideLineStart, guideLineTop, touchArea, playerView,
                positionDownButton, positionUpButton, positionValue, rootLayout,
                sizeMinusButton, sizePlusButton, sizeValue
            )
            // A null result means that every view was found and binding is set.
            null
        }
        // Names the missing view by its resource name rather than its number, so the failure can
        // be located in the layout.
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        setContentView(binding.rootLayout)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.rootLayout,
            InsetsListener(4)
        )

        // When MovieManager reports an emulator the process ends here, after the content view is
        // set, and nothing below runs.
        if (MovieManager.isEmulator()) {
            Process.killProcess(Process.myPid())
        }

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Keeps the screen on during playback, and FLAG_SECURE makes the window secure, which
        // blocks screenshots and keeps it off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

        // Check if path is in intent first
        contentFolderPath = intent.getStringExtra("path") ?: run {
            // If not in intent, check savedInstanceState
            savedInstanceState?.getString("STATE_PATH", "") ?: ""
        }

        // Check titleId
        val titleId = intent.getIntExtra("movieTitleId", -1).let {
            if (savedInstanceState != null && it == -1) {
                savedInstanceState.getInt("STATE_TITLE_ID", -1)
            } else {
                it
            }
        }

        intent.getStringExtra("packedDBVersion")

        // Without a movie the activity finishes and returns before captionCtr is set, so release
        // must handle a screen that was never fully set up.
        MovieManager.getMovie(titleId, AppContextHolder.getContext())?.let {
            movie = it
        } ?: kotlin.run {
            finish()
            return
        }

        navigationAreaRunnable = GuideUpdateTask(this, 5)

        val contentFolderToUse = contentFolderPath

        // Caption content comes from the chosen folder, and the callback lets MovieSegments report
        // back to this activity.
        captionCtr = MovieSegments(
            contentFolderToUse,
            CaptionFileCallback(this, 4)
        )

        // Everything in this block needs a caption video path; without one, player stays null and
        // hasCaptions stays false.
        captionCtr.moviePath?.let { playerPath ->
            hasCaptions = true
            isNavigationHintHidden = true

            binding.playerView.visibility = View.VISIBLE

            val context = AppContextHolder.getContext()
            val builder = VideoPlayerBuilder(context)
            // A builder may produce only one player; checkState fails if this builder was already
            // used, and the flag then marks it as used.
            Checks.checkState(!builder.built)
            builder.built = true
            player = VideoPlayer(builder)

            // A single media item for the caption video, without clipping or live settings
            val uri = Uri.parse(playerPath)
            // The default clip range and live settings builders produce an item that plays the
            // whole file as on-demand media.
            val clipRangeBuilder = ClipRangeBuilder()
            val liveSettingsBuilder = LiveSettingsBuilder()
            val playbackSource = if (uri != null) {
                PlaybackSource(
                    uri, null, null, Collections.EMPTY_LIST, ArrayFixedList.EMPTY,
                    -9223372036854775807L
                )
            } else {
                null
            }
            val mediaItem = PlaybackItem(
                "", ClipRange(clipRangeBuilder), playbackSource,
                LiveSettings(liveSettingsBuilder), PlaybackMetadata.EMPTY, RequestInfo.EMPTY
            )

            // Replace the player's playlist with the media item
            player?.let { videoPlayer ->
                val items = FixedList.of(mediaItem)
                videoPlayer.verifyThread()
                val sources = ArrayList<PlayableSource>()
                for (index in 0 until items.count) {
                    sources.add(videoPlayer.mediaSourceFactory.createSource(items[index]))
                }
                videoPlayer.verifyThread()
                videoPlayer.currentWindowIndex(videoPlayer.playbackInfo)
                videoPlayer.currentPosition()
                videoPlayer.pendingAcks++
                val holders = videoPlayer.holders
                // Clears the existing playlist from last to first, so that each removeAt index
                // stays valid while the list shrinks.
                if (holders.isNotEmpty()) {
                    val size = holders.size
                    for (index in size - 1 downTo 0) {
                        holders.removeAt(index)
                    }
                    // Drop the removed entries from the shuffle order
                    val shuffleOrder = videoPlayer.shuffleOrder
                    // Drops every shuffled index below size and shifts the higher ones down by
                    // size; for example, with size 2, [3, 1, 0, 2] becomes [1, 0]. Negative
                    // entries are kept unchanged.
                    val shuffled = shuffleOrder.shuffled
                    val newShuffled = IntArray(shuffled.size - size)
                    var removedCount = 0
                    for (index in shuffled.indices) {
                        var value = shuffled[index]
                        if (value >= 0 && value < size) {
                            removedCount++
                        } else {
                            val target = index - removedCount
                            if (value >= 0) {
                                value -= size
                            }
                            newShuffled[target] = value
                        }
                    }
                    // The new order's random generator is seeded from the old one, so the random
                    // sequence carries on across the replacement.
                    val seed = shuffleOrder.random.nextLong()
                    videoPlayer.shuffleOrder = ShuffleOrderImpl(newShuffled, Random(seed))
                }
                // Each new source gets a holder, and a snapshot of the holder goes into holders at
                // the same index as in the new playlist.
                val sourceHolders = ArrayList<SourceHolder>()
                for (index in 0 until sources.size) {
                    val holder = SourceHolder(sources[index], videoPlayer.lazyPreparation)
                    sourceHolders.add(holder)
                    holders.add(index, HolderSnapshot(holder.uid, holder.source))
                }
                // The shuffle order is extended by the number of new holders so it covers the
                // whole new playlist.
                videoPlayer.shuffleOrder = videoPlayer.shuffleOrder.withInserted(sourceHolders.size)
                val timeline = ItemTimeline(holders, videoPlayer.shuffleOrder)
                val isEmpty = timeline.isEmpty()
                val windowCount = timeline.windowCount
                if (!isEmpty && -1 >= windowCount) {
                    throw IllegalSeekException()
                }
                // The first window respects the shuffle setting; an empty timeline gives -1.
                val startIndex = timeline.firstWindowIndex(videoPlayer.shuffleEnabled)
                val maskedInfo = videoPlayer.maskTimeline(
                    videoPlayer.playbackInfo, timeline,
                    videoPlayer.periodPosition(timeline, startIndex, -9223372036854775807L)
                )
                // Unless the player is idle (1), a valid start index sets the masked state to
                // buffering (2) when the timeline has a window there, and to 4 otherwise.
                var state = maskedInfo.playbackState
                if (startIndex != -1 && state != 1) {
                    state = if (!timeline.isEmpty() && startIndex < windowCount) 2 else 4
                }
                val newInfo = maskedInfo.withPlaybackState(state)
                val internalPlayer = videoPlayer.internalPlayer
                val startPositionUs = PlatformUtil.msToUs(-9223372036854775807L)
                val shuffleOrder = videoPlayer.shuffleOrder
                // The playback thread applies the new sources from this message, while the masked
                // info below lets the application side report the new playlist at once.
                internalPlayer.handler.obtain(
                    17, MediaSourcesUpdate(sourceHolders, shuffleOrder, startIndex, startPositionUs)
                ).send()
                // The third argument is true only when the period uid changes and the old timeline
                // was not empty.
                videoPlayer.updatePlaybackInfo(
                    newInfo, 0,
                    !videoPlayer.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid) &&
                            !videoPlayer.playbackInfo.timeline.isEmpty(),
                    4, videoPlayer.positionUs(newInfo), -1,
                    false
                )
            }

            // Prepared only after the playlist is set, so that preparation works on the caption
            // video.
            player?.prepare()

            // Kept in a field so release can remove this same listener instance.
            val listener = CaptionGuideCallback(this)
            playerListener = listener

            player?.let { it.listeners.add(listener) }

            binding.playerView.setPlayer(player)
        }

        // Applies the default levels to the labels, overlay and guidelines without showing a
        // message bar.
        updateSize(false)
        updateBrightness(false)
        updatePosition(false)

        // false hides the navigation area and cancels any pending hide task.
        showNavigationArea(false)

        // Immersive sticky mode hides the status and navigation bars and brings them back only
        // briefly when the user swipes.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // Balanced by unregisterReceivers at the end of release.
        TopApplication.recognitionManager.registerReceivers()

        coroutineScope.launch(block = CaptionSyncCollector(this, null))
        coroutineScope.launch(block = CaptionTimeoutCollector(this, null))
        coroutineScope.launch(block = CaptionContactCollector(this, null))
        coroutineScope.launch(block = CaptionSilenceCollector(this, null))
        coroutineScope.launch(block = CaptionInputLevelCollector(this, null))

        // Times from AppHelper are converted from milliseconds to seconds, the unit that
        // syncPlaybackPosition compares with the wall clock.
        val canDisplayCaptions = captionCtr.syncPosition(
            AppHelper.getContentTimestamp(),
            AppHelper.getDetectTime() / 1000.0
        )

        // Without a player there is nothing to seek, so the start-up sync runs only when a caption
        // video exists and syncPosition accepted the timestamp.
        if (hasCaptions && canDisplayCaptions) {
            syncPlaybackPosition(
                AppHelper.getContentTimestamp(),
                AppHelper.getDetectTime() / 1000.0
            )
        }

        binding.button.setOnClickListener(CaptionSettingClickListener(this, 4))

        binding.sizeMinusButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.sizeMinusButton.setOnClickListener(CaptionSettingClickListener(this, 5))

        binding.sizePlusButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.sizePlusButton.setOnClickListener(CaptionSettingClickListener(this, 6))

        binding.brightnessMinusButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.brightnessMinusButton.setOnClickListener(CaptionSettingClickListener(this, 0))

        binding.brightnessPlusButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.brightnessPlusButton.setOnClickListener(CaptionSettingClickListener(this, 1))

        binding.positionDownButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.positionDownButton.setOnClickListener(CaptionSettingClickListener(this, 2))

        binding.positionUpButton.setOnTouchListener(TouchFeedbackListener(0))
        binding.positionUpButton.setOnClickListener(CaptionSettingClickListener(this, 3))

        binding.captionImage.setOnTouchListener(CaptionTouchListener(0, this))
        binding.brightnessOverlay.setOnTouchListener(CaptionTouchListener(1, this))
        binding.captionPlaceholder.setOnTouchListener(CaptionTouchListener(2, this))
        binding.touchArea.setOnTouchListener(CaptionTouchListener(3, this))

        // onResume calls this too, but a second call does nothing while recognition is already in
        // the show_and_recog state.
        startCaptionUpdates()
    }

    override fun onDestroy() {
        // Releasing before super.onDestroy stops player and recognition callbacks before the
        // activity is torn down.
        release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Both periodic tasks are removed and their fields cleared, so onResume can post fresh
        // instances without doubling them up.
        uiUpdateRunnable?.let { uiHandler.removeCallbacks(it) }
        uiUpdateRunnable = null

        captionUpdateRunnable?.let { captionHandler.removeCallbacks(it) }
        captionUpdateRunnable = null

        // Also leaves presentation mode, which dismisses any external display dialog.
        stopCaptionUpdates()
    }

    override fun onResume() {
        super.onResume()

        // The UI update task first runs 100 ms after resuming, and onPause removes it again.
        uiUpdateRunnable = GuideUpdateTask(this, 4).also {
            uiHandler.postDelayed(it, 100)
        }

        startCaptionUpdates()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored in onCreate when the intent lacks these extras, for example after the activity
        // is recreated.
        outState.putString("STATE_PATH", contentFolderPath)
        outState.putInt("STATE_TITLE_ID", movie.titleId)

        super.onSaveInstanceState(outState)
    }

    fun release() {
        if (isReleased) return

        isReleased = true
        // A screen that finished before its movie was found has nothing set up to release.
        if (!this::captionCtr.isInitialized) return

        // Cancelling first stops the collectors before the player and views they may use are torn
        // down.
        coroutineScope.cancel()

        presentationDialog?.let {
            it.dismiss()
            presentationDialog = null
        }

        seekRunnable?.let { seekHandler.removeCallbacks(it) }
        seekRunnable = null

        // The listener is removed before release so it gets none of the teardown events.
        playerListener?.let { listener ->
            player?.removeListener(listener)
        }

        player?.let { videoPlayer ->
            // Stop playback
            videoPlayer.verifyThread()
            // Playback is stopped and the cues cleared before the release steps below run.
            videoPlayer.audioFocus.updateFocus(1, videoPlayer.playWhenReady())
            videoPlayer.stopInternal(null)
            videoPlayer.currentCues = CaptionCues(ArrayFixedList.EMPTY)

            // Release the player
            val message = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(videoPlayer)))
                .append(" [AndroidXMedia3/1.5.0] [")
                .append(PlatformUtil.deviceInfo).append("] [")
            // The module list is read under the registry's class lock because it is shared across
            // players.
            val modules = synchronized(ModuleRegistry::class.java) {
                ModuleRegistry.modulesString
            }
            Checks.logInfo(message.append(modules).append("]").toString())
            videoPlayer.verifyThread()
            videoPlayer.noisyReceiver.release()
            val audioFocus = videoPlayer.audioFocus
            // Detaching the control callback before abandoning focus keeps later focus changes
            // from reaching this player.
            audioFocus.playerControl = null
            audioFocus.abandonFocus()
            audioFocus.setState(0)
            val internalPlayer = videoPlayer.internalPlayer
            // Under the internal player's lock, a release message goes to the playback thread,
            // which must still be alive, and the call waits up to releaseTimeoutMs for it to
            // finish. A player that was already released, or whose thread is gone, counts as
            // released.
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.released && internalPlayer.playbackLooper.thread.isAlive) {
                    internalPlayer.handler.sendEmpty(7)
                    internalPlayer.waitUninterruptibly(
                        InternalCondition(0, internalPlayer),
                        internalPlayer.releaseTimeoutMs
                    )
                    internalPlayer.released
                } else {
                    true
                }
            }
            // A release that timed out is reported to the listeners as an event before they are
            // released.
            if (!released) {
                videoPlayer.listeners.sendEvent(10, PlayerEvent(9))
            }
            videoPlayer.listeners.release()
            videoPlayer.updateHandler.handler.removeCallbacksAndMessages(null)
            val analytics = videoPlayer.analytics
            @Suppress("UNCHECKED_CAST")
            val entries = (videoPlayer.bandwidthMeter as DefaultBandwidthEstimator)
                .dispatcher.entries as CopyOnWriteArrayList<ListenerEntry>
            // CopyOnWriteArrayList iterates over a snapshot, so removing entries inside the loop
            // does not disturb the iteration.
            for (entry in entries) {
                if (entry.listener === analytics) {
                    entry.released = true
                    entries.remove(entry)
                }
            }
            val currentInfo = videoPlayer.playbackInfo
            // The final playback info is built in steps: offload sleep is cleared, the state is
            // set to idle, the loading period is set to the current one, and the buffered position
            // collapses to the current position with nothing buffered.
            if (currentInfo.sleepingForOffload) {
                videoPlayer.playbackInfo = currentInfo.withoutSleeping()
            }
            val idleInfo = videoPlayer.playbackInfo.withPlaybackState(1)
            videoPlayer.playbackInfo = idleInfo
            val loadingInfo = idleInfo.withLoadingPeriod(idleInfo.periodId)
            videoPlayer.playbackInfo = loadingInfo
            loadingInfo.bufferedPositionUs = loadingInfo.positionUs
            videoPlayer.playbackInfo.totalBufferedUs = 0L
            val analyticsHandler = videoPlayer.analytics.handler
            Checks.checkStateNotNull(analyticsHandler)
            // The analytics handler must exist; the posted task lets analytics finish its own
            // teardown on that handler.
            analyticsHandler.post(TaskRunner(24, videoPlayer.analytics))
            val trackSelector = videoPlayer.trackSelector as TrackSelectorImpl
            // android.media.Spatializer exists from API 32 on, so the listener is removed only
            // there, under the track selector's lock, and only when both a listener and a handler
            // are registered.
            synchronized(trackSelector.lock) {
                if (PlatformUtil.sdkInt >= 32) {
                    val spatializerHelper = trackSelector.spatializerHelper
                    if (spatializerHelper != null) {
                        val stateListener = spatializerHelper.listener as SpatializerListener?
                        if (stateListener != null && (spatializerHelper.handler as Handler?) != null) {
                            (spatializerHelper.spatializer as Spatializer)
                                .removeOnSpatializerStateChangedListener(stateListener)
                            (spatializerHelper.handler as Handler).removeCallbacksAndMessages(null)
                            spatializerHelper.handler = null
                            spatializerHelper.listener = null
                        }
                    }
                }
            }
            trackSelector.invalidationListener = null
            trackSelector.bandwidthMeter = null
            // Surface callbacks are removed before any surface the player owns is released, so no
            // callback touches a released surface.
            videoPlayer.removeSurfaceCallbacks()
            videoPlayer.ownedSurface?.let {
                it.release()
                videoPlayer.ownedSurface = null
            }
            videoPlayer.currentCues = CaptionCues.EMPTY
            // Clearing the field makes later player?.let calls, for example from
            // updatePresentation, skip the released player.
            player = null
        }

        // Runs after the player is gone and also leaves presentation mode.
        stopCaptionUpdates()

        AppPreferences.contactedFlag = false

        TopApplication.recognitionManager.unregisterReceivers()
    }

    /**
     * Shows text centered on the screen in a message bar with duration -1, cancelling or replacing
     * any bar already queued.
     */
    fun showSnackbar(text: String) {
        // Find the nearest parent that can host the message bar
        var view: View? = binding.rootLayout
        var parentGroup: ViewGroup? = null
        // Climbs from the root: a CoordinatorLayout wins at once, and so does the FrameLayout with
        // the android.R.id.content id. Any other FrameLayout is kept as a fallback while the climb
        // continues to the top.
        do {
            if (view is CoordinatorLayout) {
                parentGroup = view
                break
            }
            if (view is FrameLayout) {
                if (view.id == android.R.id.content) {
                    parentGroup = view
                    break
                }
                parentGroup = view
            }
            if (view != null) {
                val parent = view.parent
                view = if (parent is View) parent else null
            }
        } while (view != null)
        if (parentGroup == null) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        val context = parentGroup.context
        val inflater = LayoutInflater.from(context)
        // The bar's content layout depends on the theme: one layout when both style attributes are
        // set, the other layout otherwise.
        val attributes = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS)
        val firstResourceId = attributes.getResourceId(0, -1)
        val secondResourceId = attributes.getResourceId(1, -1)
        attributes.recycle()
        val contentLayout = inflater.inflate(
            if (firstResourceId != -1 && secondResourceId != -1) 2131558512 else 2131558446,
            parentGroup,
            false
        ) as SnackbarContentLayout
        val messageBar = MessageBar(context, parentGroup, contentLayout, contentLayout)
        (messageBar.view.getChildAt(0) as SnackbarContentLayout).messageView.text = text
        messageBar.duration = -1

        val barView = messageBar.view
        // If the bar has a view with this id, its text style is changed.
        barView.findViewById<TextView>(2131362370)?.setTextAppearance(2131952094)
        // To make sure it appears at the center of the screen
        val params = barView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.bottomMargin = 0
        barView.layoutParams = params

        // Queue the message bar
        val manager = MessageBarManager.getInstance()
        var duration = messageBar.duration
        // From API 29 on, every duration except -2 is passed through the accessibility manager's
        // recommended timeout.
        if (duration != -2 && Build.VERSION.SDK_INT >= 29) {
            duration = AccessibilityTimeout.recommended(messageBar.accessibilityManager, duration)
        }
        val callback = messageBar.managerCallback
        // Under the manager's lock, a bar that is not current becomes or updates the next record,
        // and the current bar is cancelled. If that cancel succeeds the method returns; otherwise
        // the next record is shown at once.
        synchronized(manager.lock) {
            if (!manager.isCurrent(callback)) {
                val next = manager.nextRecord as MessageBarRecord?
                if (next != null && next.callback.get() === callback) {
                    (manager.nextRecord as MessageBarRecord).duration = duration
                } else {
                    manager.nextRecord = MessageBarRecord(duration, callback)
                }
                val current = manager.currentRecord as MessageBarRecord?
                if (current != null && manager.cancel(current, 4)) {
                    return
                }
                manager.currentRecord = null
                manager.showNextRecord()
                return
            }
            // A bar that is already current keeps showing, with its new duration and a timeout
            // scheduled again.
            val current = manager.currentRecord as MessageBarRecord
            current.duration = duration
            (manager.handler as Handler).removeCallbacksAndMessages(current)
            manager.scheduleTimeout(manager.currentRecord as MessageBarRecord)
        }
    }

    /**
     * showNotice is true only for TV key input, so on-screen button taps change the label without
     * a message bar.
     */
    fun updateSize(showNotice: Boolean) {
        val sizeText = when {
            sizeLevel < 0 -> getString(R.string.size_small)
            sizeLevel > 0 -> getString(R.string.size_large)
            else -> getString(R.string.size_medium)
        }

        binding.sizeValue.text = sizeText

        updateGuidelines()

        if (showNotice) {
            showSnackbar(getString(R.string.label_captions_size) + " " + sizeText)
        }
    }

    fun updateBrightness(showNotice: Boolean) {
        // Percentage = 10 × level, and alpha = 255 − percentage × 2.55 truncated; level 7 gives
        // 70% and alpha 77, level 10 gives alpha 0, and level 1 gives 10% and alpha 230.
        val dimPercentage = 100.0 / maxBrightnessLevel * brightnessLevel
        val dimText = "${dimPercentage.toInt()}%"

        binding.brightnessValue.text = dimText

        val dimAlpha = 255 - (dimPercentage * 255.0 / 100.0).toInt()
        val dimColor = Color.argb(dimAlpha, 0, 0, 0)

        binding.brightnessOverlay.setBackgroundColor(dimColor)

        // The presentation dialog gets the same dim color, so both displays stay in step.
        presentationDialog?.let { it.binding.brightnessOverlay.setBackgroundColor(dimColor) }

        if (showNotice) {
            showSnackbar(getString(R.string.label_captions_brightness) + " " + dimText)
        }
    }

    fun updatePosition(showNotice: Boolean) {
        // Positive levels get an explicit plus sign, for example "+3", "0" or "-1".
        val offset = if (positionLevel > 0) "+$positionLevel" else positionLevel.toString()

        binding.positionValue.text = offset

        updateGuidelines()

        if (showNotice) {
            showSnackbar(getString(R.string.label_captions_vertical_position) + " " + offset)
        }
    }

    /**
     * Sets the caption band from the two levels: top = 1 − 0.1×position − (1 + sizeOffset), bottom
     * = 1 − 0.1×position, start = −sizeOffset/2, end = 1 + sizeOffset/2. Medium size at position 0
     * fills the screen (0, 1, 0, 1); large at position 2 gives top −0.4, bottom 0.8, start −0.1,
     * end 1.1; small at 0 gives 0.2, 1, 0.1, 0.9.
     */
    fun updateGuidelines() {
        val sizeOffset = when {
            sizeLevel < 0 -> -0.2f
            sizeLevel > 0 -> 0.2f
            else -> 0f
        }

        val verticalOffset = 1f - positionLevel * 0.1f

        val primaryPercentFrom = verticalOffset - (1f + sizeOffset)
        val primaryPercentTo = verticalOffset
        val primaryPercentHorz = -0.5f * sizeOffset
        val primaryPercentEnd = 0.5f * sizeOffset + 1f

        binding.guideLineTop.setGuidelinePercent(primaryPercentFrom)
        binding.guideLineBottom.setGuidelinePercent(primaryPercentTo)
        binding.guideLineStart.setGuidelinePercent(primaryPercentHorz)
        binding.guideLineEnd.setGuidelinePercent(primaryPercentEnd)

        presentationDialog?.let { dialog ->
            dialog.binding.guideLineTop.setGuidelinePercent(primaryPercentFrom)
            dialog.binding.guideLineBottom.setGuidelinePercent(primaryPercentTo)
            dialog.binding.guideLineStart.setGuidelinePercent(primaryPercentHorz)
            dialog.binding.guideLineEnd.setGuidelinePercent(primaryPercentEnd)
        }
    }

    /**
     * Returns true when it creates a new presentation dialog or leaves presentation mode. It
     * returns false when presentation is allowed but no dialog was created, because there is no
     * presentation display or the existing dialog is kept.
     */
    fun updatePresentation(): Boolean {
        if (isPresentationAllowed) {
            val displays = displayManager.getDisplays(
                DisplayManager.DISPLAY_CATEGORY_PRESENTATION
            )
            if (displays != null && displays.isNotEmpty()) {
                // Only the first presentation display is used.
                val display = displays[0]

                // Reset if the display is changed
                presentationDialog?.let {
                    if (it.display != display) {
                        it.dismiss()
                        presentationDialog = null
                    }
                }

                // Show a new dialog for the non-primary display if needed
                if (presentationDialog == null && display != null) {
                    presentationDialog = SecondaryPresentation(
                        this,
                        display,
                        0
                    ).also {
                        it.setOnDismissListener(dialogDismissListener)
                    }

                    presentationDialog?.show()

                    // The player view is moved to the external display, so the phone's own view is
                    // left without a player.
                    if (hasCaptions) {
                        presentationDialog?.let { it.binding.playerView.visibility = View.VISIBLE }

                        player?.let { videoPlayer ->
                            presentationDialog?.let { it.binding.playerView.setPlayer(videoPlayer) }
                            binding.playerView.setPlayer(null)
                        }
                    }

                    // Change to caption display mode
                    updateCaptionVisibility(true)
                    return true
                }
            }
            return false
        }

        // Change to normal display mode
        binding.playerView.setPlayer(player)
        presentationDialog?.let { it.binding.playerView.setPlayer(null) }

        presentationDialog?.let {
            it.dismiss()
            presentationDialog = null
        }

        updateCaptionVisibility(false)

        return true
    }

    /**
     * In caption-only mode this screen shows just the placeholder, while the dialog shows the
     * image with the overlay, or the placeholder when there is no bitmap. In normal mode this
     * screen shows the image with its overlay, or the placeholder alone.
     */
    fun updateCaptionVisibility(showCaptionOnly: Boolean) {
        if (showCaptionOnly) {
            presentationDialog?.let { dialog ->
                captionBitmap?.let { bitmap ->
                    dialog.binding.captionImage.setImageBitmap(bitmap)
                    dialog.binding.captionImage.visibility = View.VISIBLE
                    dialog.binding.brightnessOverlay.visibility = View.VISIBLE
                    dialog.binding.captionPlaceholder.visibility = View.INVISIBLE
                } ?: run {
                    dialog.binding.captionImage.visibility = View.INVISIBLE
                    dialog.binding.brightnessOverlay.visibility = View.VISIBLE
                    dialog.binding.captionPlaceholder.visibility = View.VISIBLE
                }
            }

            binding.captionImage.visibility = View.INVISIBLE
            binding.brightnessOverlay.visibility = View.INVISIBLE

            binding.captionPlaceholder.visibility = View.VISIBLE
        } else {
            captionBitmap?.let { bitmap ->
                binding.captionImage.setImageBitmap(bitmap)
                binding.captionImage.visibility = View.VISIBLE
                binding.brightnessOverlay.visibility = View.VISIBLE

                binding.captionPlaceholder.visibility = View.INVISIBLE
            } ?: run {
                binding.captionImage.visibility = View.INVISIBLE
                binding.brightnessOverlay.visibility = View.INVISIBLE

                binding.captionPlaceholder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null player yields a null state and so takes the seek branch, where seekPlayer itself
     * skips the missing player.
     */
    fun syncPlaybackPosition(pos: Double, start: Double) {
        // While the player is idle or buffering, keep the position for later
        if (player?.playbackState() == 1 ||
            player?.playbackState() == 2
        ) {
            pendingSeekPosition = pos
            pendingSeekStart = start
        } else {
            seekRunnable?.let { seekHandler.removeCallbacks(it) }
            seekRunnable = null

            // Add the time passed since detection to the detected position
            val estimatedPlaybackPositionSeconds = Date().time / 1000.0
            // The first value is the current wall-clock time in seconds and the second is the time
            // elapsed since start; with pos 12.0, start 1000.0 and a clock of 1003.5, the target
            // is 15.5 seconds.
            val detectTimestampSeconds = estimatedPlaybackPositionSeconds - start

            val seekTargetSeconds = pos + detectTimestampSeconds

            // A target still below zero waits out the gap: −3.0 seconds posts the delayed task
            // after 3000 ms.
            if (seekTargetSeconds < 0.0) {
                seekRunnable = GuideUpdateTask(this, 2).also {
                    seekHandler.postDelayed(it, (((seekTargetSeconds * -1.0) * 1000.0).toLong()))
                }
            } else {
                seekPlayer(this, seekTargetSeconds)
            }
        }
    }

    fun startCaptionUpdates() {
        val recognitionManager = TopApplication.recognitionManager
        // Runs only on a change of state, so repeated calls from onCreate and onResume do not
        // stack tasks.
        if (recognitionManager.getState() != EVX_APP_STATE.show_and_recog) {
            recognitionManager.postStateChange(EVX_APP_STATE.show_and_recog)

            val controller = captionCtr
            val controllerHandler = controller.handler
            // Any pending controller task is replaced by one that runs after 33 ms.
            controller.pendingTask?.let { controllerHandler.removeCallbacks(it) }
            controller.pendingTask = TaskRunner(5, controller).also {
                controllerHandler.postDelayed(it, 33L)
            }

            captionUpdateRunnable =
                GuideUpdateTask(this, 0).also {
                    captionHandler.post(it)
                }
        }
    }

    /**
     * Recognition is stopped only on a change of state, but the presentation is always dismissed
     * and normal mode restored.
     */
    fun stopCaptionUpdates() {
        val recognitionManager = TopApplication.recognitionManager
        if (recognitionManager.getState() != EVX_APP_STATE.stop) {
            recognitionManager.postStateChange(EVX_APP_STATE.stop)

            val controller = captionCtr
            controller.pendingTask?.let { controller.handler.removeCallbacks(it) }
            controller.pendingTask = null
        }

        isPresentationAllowed = false
        updatePresentation()
    }

    fun handleAction(action: CaptionAdjustment, isTvKey: Boolean) {
        // Touch input shows the navigation area and schedules it to hide again; TV keys pass
        // isTvKey as showNotice so the change appears in a message bar instead.
        if (!isTvKey) showNavigationArea(true)

        when (action) {
            // Each step checks its bound first, so a press at the limit changes nothing and shows
            // nothing.
            CaptionAdjustment.SizePlus -> {
                if (sizeLevel < maxSizeLevel) {
                    sizeLevel++
                    updateSize(isTvKey)
                }
            }
            CaptionAdjustment.SizeMinus -> {
                if (sizeLevel > minSizeLevel) {
                    sizeLevel--
                    updateSize(isTvKey)
                }
            }
            // Always resets to the smallest size; the center key uses this to wrap around from the
            // largest size.
            CaptionAdjustment.SizeMinimum -> {
                sizeLevel = minSizeLevel
                updateSize(isTvKey)
            }

            CaptionAdjustment.BrightnessPlus -> {
                if (brightnessLevel < maxBrightnessLevel) {
                    brightnessLevel++
                    updateBrightness(isTvKey)
                }
            }
            CaptionAdjustment.BrightnessMinus -> {
                if (brightnessLevel > minBrightnessLevel) {
                    brightnessLevel--
                    updateBrightness(isTvKey)
                }
            }

            CaptionAdjustment.PositionUp -> {
                if (positionLevel < maxPositionLevel) {
                    positionLevel++
                    updatePosition(isTvKey)
                }
            }
            CaptionAdjustment.PositionDown -> {
                if (positionLevel > minPositionLevel) {
                    positionLevel--
                    updatePosition(isTvKey)
                }
            }
            else -> { }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var consumed = false

        // On this device model every key event is consumed, so super never sees it, and back
        // presses reach the activity only through the counting below.
        if (DeviceUtils.isBeamModel()) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // A fixed key sequence closes the screen
                if (event.keyCode == keyCodeSequence[keySequenceIndex]) {
                    keySequenceIndex++
                    if (keySequenceIndex == keyCodeSequence.size) {
                        releaseAndFinish()
                        keySequenceIndex = 0
                    }
                } else {
                    keySequenceIndex = 0
                }

                // So do repeated back presses within the time window
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    // Counts presses within 5000 ms of the first press of the run; the twentieth
                    // releases and finishes the screen. A later press resets the count to 0
                    // without being counted itself, and any other key-down resets it too.
                    if (backPressCount == 0) {
                        lastBackPressTime = Date().time
                        backPressCount++
                    } else {
                        val timeSinceLastPress = Date().time - lastBackPressTime
                        if (timeSinceLastPress < backPressWindowMs) {
                            backPressCount++

                            if (backPressCount == backPressTarget) {
                                releaseAndFinish()
                            }
                        } else {
                            backPressCount = 0
                        }
                    }
                } else {
                    backPressCount = 0
                }
            }

            consumed = true
        }

        // The D-pad keys also adjust settings on the device model above, so keys entered as part
        // of the sequence change position and brightness as well.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    handleAction(CaptionAdjustment.PositionUp, true)
                    consumed = true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    handleAction(CaptionAdjustment.PositionDown, true)
                    consumed = true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    handleAction(CaptionAdjustment.BrightnessMinus, true)
                    consumed = true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    handleAction(CaptionAdjustment.BrightnessPlus, true)
                    consumed = true
                }

                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // Cycle through the size levels
                    if (sizeLevel < maxSizeLevel) {
                        handleAction(CaptionAdjustment.SizePlus, true)
                    } else {
                        handleAction(CaptionAdjustment.SizeMinimum, true)
                    }

                    consumed = true
                }
            }
        }

        if (consumed) {
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    fun releaseAndFinish() {
        release()
        finish()
    }

    /**
     * true shows the area and restarts the 2000 ms hide timer, false hides it and cancels the
     * timer, and null shows it only when it is hidden, so repeated null calls do not extend the
     * timer.
     */
    fun showNavigationArea(scheduleHide: Boolean?) {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Keep the controls visible while touch exploration is on
        if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
            binding.navigationArea.visibility = View.VISIBLE
            binding.navigationHint.visibility = View.VISIBLE

            return
        }

        scheduleHide?.let { schedule ->
            if (schedule) {
                isNavigationAreaShown = true

                binding.navigationArea.visibility = View.VISIBLE
                binding.navigationHint.visibility =
                    if (isNavigationHintHidden) View.GONE else View.VISIBLE

                navigationHandler.removeCallbacks(navigationAreaRunnable)
                navigationHandler.postDelayed(navigationAreaRunnable, 2000L)
            } else {
                isNavigationAreaShown = false

                binding.navigationArea.visibility = View.GONE
                binding.navigationHint.visibility = View.GONE

                navigationHandler.removeCallbacks(navigationAreaRunnable)
            }
        } ?: run {
            if (!isNavigationAreaShown) {
                isNavigationAreaShown = true

                binding.navigationArea.visibility = View.VISIBLE
                binding.navigationHint.visibility =
                    if (isNavigationHintHidden) View.GONE else View.VISIBLE

                navigationHandler.removeCallbacks(navigationAreaRunnable)
                navigationHandler.postDelayed(navigationAreaRunnable, 2000L)
            }
        }
    }

    companion object {
        @JvmStatic
        fun seekPlayer(activity: CaptionGuideActivity, offset: Double) {
            activity.player?.let {
                it.seekTo((offset * 1000).toLong(), it.currentItemIndex(), false)
            }

            // Nothing more to do when it is already playing unsuppressed
            val current = activity.player
            if (current != null && current.playbackState() == 3 && current.playWhenReady()) {
                current.verifyThread()
                if (current.playbackInfo.suppressionReason == 0) {
                    return
                }
            }

            // Start playback
            activity.player?.let {
                it.verifyThread()
                // Audio focus is requested first, and the focus command sets whether playWhenReady
                // is applied and which reason code goes with it.
                val focusCommand = it.audioFocus.updateFocus(it.playbackState(), true)
                it.updatePlayWhenReady(focusCommand, true, if (focusCommand == -1) 2 else 1)
            }
        }
    }
}
