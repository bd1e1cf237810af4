package com.rentetix.hellomovie;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.context.AppContextHolder;

import app.guide.AppPreferences;
import app.guide.AudioGuideInputLevelCollector;
import app.guide.AudioGuideTask;
import app.guide.AudioRecognitionManager;
import app.guide.BaseActivity;
import app.guide.GuideBackCallback;
import app.guide.ClickHandler;
import app.guide.AudioGuideOffsetCollector;
import app.guide.AudioGuideTimeoutCollector;
import app.guide.AudioGuideStatusCollector;
import app.guide.AudioGuideContactCollector;
import app.guide.AudioGuideFinishedCollector;

import app.binding.AudioGuideBinding;

import insets.InsetsListener;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewbinding.ViewBindings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_APP_STATE;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for the audio guide. onCreate starts recognition and EVXAudioService, and shutdown stops
 * them.
 */
public final class AudioGuideActivity extends BaseActivity {

    public boolean destroyed;

    public final GuideBackCallback backCallback;

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final long hideDelayMs = 2000;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final long pollIntervalMs = 50;

    public final List spinnerFrames;

    public boolean dimming;

    public Integer savedVisibility;

    public Long lastTouchTime;

    public AudioGuideTask tickRunnable;

    public AudioGuideBinding binding;
    public AudioGuideTask hideRunnable;
    public long sentOffset;

    public AudioGuideActivity() {
        // Spinner animation cycles through these four frames in order.
        this.spinnerFrames = CollectionsKt.listOf(new String[]{"⠁", "⠂", "⠄", "⠂"});
        this.backCallback = new GuideBackCallback(this, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        updateOrientationLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // missingId is set before each lookup, so the exception after the chain names the first
        // required view that was absent.
        View view = this.getLayoutInflater().inflate(2131558428, null, false);
        int missingId = 2131361892;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131361892);
        if(button != null) {
            missingId = 2131361894;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131361894);
            if(textView != null) {
                missingId = 2131361895;
                if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361895) != null) {
                    missingId = 2131361896;
                    if((TextView) ViewBindings.findChildViewById(view, 2131361896) != null) {
                        missingId = 2131361965;
                        ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131361965);
                        if(overlayLayout != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            missingId = 2131362241;
                            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362241);
                            if(bottomLayout != null) {
                                missingId = 2131362249;
                                TextView noticeText = (TextView) ViewBindings.findChildViewById(view, 2131362249);
                                if(noticeText != null) {
                                    missingId = 2131362323;
                                    // These views are looked up only to confirm they exist. They
                                    // are not stored in the binding.
                                    if((TextView) ViewBindings.findChildViewById(view, 2131362323) != null) {
                                        missingId = 2131362490;
                                        if((TextView) ViewBindings.findChildViewById(view, 2131362490) != null) {
                                            this.binding = new AudioGuideBinding(rootLayout, button, textView, overlayLayout, rootLayout, bottomLayout, noticeText);
                                            setContentView(rootLayout);
                                            AudioGuideBinding insetsBinding = this.binding;
                                            if(insetsBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            ConstraintLayout constraintLayout = insetsBinding.rootLayout;
                                            InsetsListener insetsListener = new InsetsListener(3);
                                            ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, insetsListener);
                                            // The process is killed when MovieManager reports an
                                            // emulator. This happens after the content view is
                                            // set.
                                            if(MovieManager.INSTANCE.isEmulator()) {
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }

                                            this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                            Window window = this.getWindow();
                                            // FLAG_SECURE keeps this window out of
                                            // screenshots and non-secure displays.
                                            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                            // Pairs with onSaveInstanceState. The value defaults
                                            // to 0 when the key is absent, and also stays 0 on a
                                            // fresh start.
                                            if(savedInstanceState != null) {
                                                sentOffset = savedInstanceState.getLong("sentOffset", ((long)0));
                                            }

                                            // -999 marks the extra as absent. In that case
                                            // savedVisibility stays null and startDimming falls
                                            // back to 4.
                                            int brightness = this.getIntent().getIntExtra("originalBrightness", -999);
                                            if(brightness != ((int)(-999))) {
                                                savedVisibility = Integer.valueOf(brightness);
                                            }

                                            AudioGuideBinding darkBinding = this.binding;
                                            if(darkBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }

                                            ConstraintLayout darkLayout = darkBinding.darkLayout;
                                            // Defaults to View.INVISIBLE.
                                            int darkVisibility = this.getIntent().getIntExtra("darkLayoutVisibility", View.INVISIBLE);
                                            darkLayout.setVisibility(darkVisibility);
                                            this.getIntent().getStringExtra("packedDBVersion");
                                            AudioRecognitionManager recognitionManager = TopApplication.recognitionManager;
                                            recognitionManager.prepare();
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideTimeoutCollector(this, null));
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideContactCollector(this, null));
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideFinishedCollector(this, null));
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideStatusCollector(this, null));
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideOffsetCollector(this, null));
                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioGuideInputLevelCollector(this, null));

                                            this.startDimming();
                                            Window window2 = this.getWindow();
                                            View decorView = window2.getDecorView();
                                            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                                            // 4102 = HIDE_NAVIGATION (2) + FULLSCREEN (4) +
                                            // IMMERSIVE_STICKY (4096).
                                            decorView.setSystemUiVisibility(4102);
                                            this.updateStatusText();
                                            // A state change is posted only when the manager is
                                            // not already in play_and_recog, so a repeat onCreate
                                            // posts nothing.
                                            EVX_APP_STATE state = recognitionManager.getState2();
                                            EVX_APP_STATE play_and_recog = EVX_APP_STATE.play_and_recog;
                                            if(!state.equals(play_and_recog)) {
                                                Intrinsics.checkNotNullExpressionValue(play_and_recog, "play_and_recog");
                                                recognitionManager.postStateChange(play_and_recog);
                                            }

                                            Intent intent = new Intent(AppContextHolder.getContext(), EVXAudioService.class);
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                ContextCompat.startForegroundService(this, intent);
                                            }
                                            else {
                                                this.startService(intent);
                                            }

                                            AudioGuideBinding buttonBinding = this.binding;
                                            if(buttonBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }

                                            buttonBinding.actionButton.setOnClickListener(new ClickHandler(0, this));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The tick task is removed and cleared so that onResume posts a single fresh one. Without
        // this, two ticks would run after a pause/resume cycle.
        AudioGuideTask runnable = this.tickRunnable;
        if(runnable != null) {
            this.handler.removeCallbacks(runnable);
        }

        this.tickRunnable = null;
        this.stopDimming();
        this.handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.startDimming();
        this.tickRunnable = new AudioGuideTask(this, 3);
        this.handler.postDelayed(this.tickRunnable, 100);
        this.handleResume();
        this.updateOrientationLayout();
        // This one-shot task runs on its own Handler and is never stored, so onPause cannot cancel
        // it.
        new Handler(Looper.getMainLooper()).postDelayed(new AudioGuideTask(this, 1), 500);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putLong("sentOffset", this.sentOffset);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Integer action;
        if(event != null) {
            action = event.getAction();
        }
        else {
            action = null;
        }

        // Action 0 is ACTION_DOWN, so only the start of a touch refreshes the dimming timer.
        if(action != null && action.intValue() == 0) {
            this.touchActivity(false);
        }

        return super.onTouchEvent(event);
    }

    public final void startDimming() {
        // Repeated calls do nothing while dimming is already on, so only one hide task is ever
        // posted.
        if(this.dimming) {
            return;
        }

        this.dimming = true;
        // dimming is already true here, which touchActivity requires before it will apply the
        // fallback visibility of 4 to darkLayout.
        if(this.savedVisibility == null) {
            this.savedVisibility = Integer.valueOf(4);
            this.touchActivity(false);
        }

        this.lastTouchTime = Long.valueOf(new Date().getTime());
        AudioGuideTask task = new AudioGuideTask(this, 0);
        this.hideRunnable = task;
        // The first hide check runs 1000 ms after lastTouchTime is stamped.
        this.mainHandler.postDelayed(task, 1000);
    }

    public final void stopDimming() {
        if(!this.dimming) {
            return;
        }

        this.dimming = false;
        // The pending hide task is cancelled before darkLayout is restored, so it cannot change
        // the layout after dimming stops.
        AudioGuideTask task = this.hideRunnable;
        if(task != null) {
            this.mainHandler.removeCallbacks(task);
        }

        this.hideRunnable = null;
        Number visibility = this.savedVisibility;
        if(visibility != null) {
            int visibilityValue = visibility.intValue();
            AudioGuideBinding guideBinding = this.binding;
            if(guideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            guideBinding.darkLayout.setVisibility(visibilityValue);
        }

        // Cleared so that the next startDimming falls back to 4 rather than reusing this value.
        this.savedVisibility = null;
    }

    public final void touchActivity(boolean force) {
        // Does nothing unless dimming is on.
        if(!this.dimming) {
            return;
        }

        // force shows darkLayout and clears lastTouchTime. Otherwise the touch time
        // is stamped and darkLayout gets savedVisibility.
        if(force) {
            this.lastTouchTime = null;
            AudioGuideBinding guideBinding = this.binding;
            if(guideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            guideBinding.darkLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.lastTouchTime = Long.valueOf(new Date().getTime());
            Number visibility = this.savedVisibility;
            if(visibility == null) {
                return;
            }

            int visibilityValue = visibility.intValue();
            AudioGuideBinding guideBinding = this.binding;
            if(guideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            guideBinding.darkLayout.setVisibility(visibilityValue);
        }
    }

    public final void shutdown() {
        // destroyed makes this run once, even if it is reached again after onDestroy has already
        // called it.
        if(this.destroyed) {
            return;
        }

        this.destroyed = true;
        CoroutineScopeKt.cancel(this.scope, null);
        AudioRecognitionManager recognitionManager = TopApplication.recognitionManager;
        EVX_APP_STATE state = recognitionManager.getState2();
        EVX_APP_STATE stop = EVX_APP_STATE.stop;
        // stop is posted only when the manager is not already stopped.
        if(!state.equals(stop)) {
            Intrinsics.checkNotNullExpressionValue(stop, "stop");
            recognitionManager.postStateChange(stop);
        }

        AppPreferences.contactedFlag = false;
        recognitionManager.unregisterReceivers();
        Intent serviceIntent = new Intent(AppContextHolder.getContext(), EVXAudioService.class);
        this.stopService(serviceIntent);
    }

    public final void updateStatusText() {
        // The notice is shown, and its text appended to the content description, only while no
        // audio path is set.
        if(TopApplication.recognitionManager.isAudioPathSet()) {
            AudioGuideBinding statusBinding = this.binding;
            if(statusBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            statusBinding.statusText.setContentDescription(this.getResources().getString(2131886119));
            AudioGuideBinding noticeBinding = this.binding;
            if(noticeBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            noticeBinding.noticeText.setVisibility(View.INVISIBLE);
        }
        else {
            AudioGuideBinding statusBinding = this.binding;
            if(statusBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            statusBinding.statusText.setContentDescription(this.getResources().getString(2131886119) + "." + this.getResources().getString(2131886367));
            AudioGuideBinding noticeBinding = this.binding;
            if(noticeBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            noticeBinding.noticeText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateOrientationLayout() {
        // Below API 35 bottomLayout is always GONE. From API 35 it is visible only in portrait.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AudioGuideBinding guideBinding = this.binding;
            if(guideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            guideBinding.bottomLayout.setVisibility(View.GONE);
            return;
        }

        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AudioGuideBinding guideBinding = this.binding;
            if(guideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            guideBinding.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }

        AudioGuideBinding guideBinding = this.binding;
        if(guideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        guideBinding.bottomLayout.setVisibility(View.GONE);
    }
}
