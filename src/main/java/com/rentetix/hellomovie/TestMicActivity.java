package com.rentetix.hellomovie;

import insets.InsetsListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.guide.AppPreferences;
import app.guide.AudioPermissionActivity;
import app.guide.AudioRecognitionManager;
import app.guide.DispatchTask;
import app.guide.MicTestCallback;
import app.guide.MicTestClickListener;
import app.guide.MicTestRunnable;
import app.guide.TestMicFlowCollector;
import app.guide.TouchFeedbackListener;

import holders.RequestHolder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_APP_STATE;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import android.preference.PreferenceManager;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import app.context.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mic test screen. The test starts at most once per instance, and a pending timeout is dropped
 * whenever this screen stops recognition.
 */
public final class TestMicActivity extends AudioPermissionActivity {
    public static final int initialCode = 0;
    public RequestHolder binding;
    public CoroutineScope collectorScope;
    public boolean hasStarted;
    /**
     * Read from the "waitAndRecog" intent extra. It is false when the extra is absent.
     */
    public boolean waitAndRecog;
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending timeout callback. It is reset to null whenever it is removed from the handler.
     */
    public MicTestRunnable timeoutTask;
    /**
     * Kept in seconds. A Handler delay in milliseconds would be 60 * 1000 = 60000.
     */
    public final long timeoutSeconds = 60;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(2131558439, null, false);
        // Look up the required views; id names the one checked last for the error below.
        int id = 2131361813;
        // Some views are only checked for presence and are not kept in the holder.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361813) != null) {
            id = 2131361814;
            if ((TextView) ViewBindings.findChildViewById(view, 2131361814) != null) {
                id = 2131362136;
                if ((CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362136) != null) {
                    id = 2131362137;
                    ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362137);
                    if (overlay != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = 2131362433;
                        Button startButton = (Button) ViewBindings.findChildViewById(view, 2131362433);
                        if (startButton != null) {
                            id = 2131362436;
                            Button retryButton = (Button) ViewBindings.findChildViewById(view, 2131362436);
                            if (retryButton != null) {
                                id = 2131362437;
                                TextView failedText = (TextView) ViewBindings.findChildViewById(view, 2131362437);
                                if (failedText != null) {
                                    id = 2131362441;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362441) != null) {
                                        // The code below uses the holder fields root, target,
                                        // payload, cache and extras. The constructor argument
                                        // order fixes which view each one holds.
                                        this.binding = new RequestHolder(root, overlay, root, startButton, retryButton, failedText);
                                        setContentView(root);
                                        RequestHolder requestHolder = this.binding;
                                        if (requestHolder == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            requestHolder = null;
                                        }
                                        ConstraintLayout rootLayout = (ConstraintLayout) requestHolder.root;
                                        InsetsListener insetsListener = new InsetsListener(13);
                                        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                                        // On an emulator the process ends here, before the intent
                                        // is read or any listener is attached.
                                        if (MovieManager.INSTANCE.isEmulator()) {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                        this.waitAndRecog = getIntent().getBooleanExtra("waitAndRecog", false);
                                        // Keep the screen on.
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        RequestHolder requestHolder2 = this.binding;
                                        if (requestHolder2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            requestHolder2 = null;
                                        }
                                        ((ConstraintLayout) requestHolder2.target).setOnTouchListener(new TouchFeedbackListener(4));
                                        // target starts hidden and is made
                                        // visible only when the test starts.
                                        RequestHolder requestHolder3 = this.binding;
                                        if (requestHolder3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            requestHolder3 = null;
                                        }
                                        ((ConstraintLayout) requestHolder3.target).setVisibility(View.GONE);
                                        // The listener int tells the buttons apart: 0 on payload,
                                        // 1 on cache.
                                        RequestHolder requestHolder4 = this.binding;
                                        if (requestHolder4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            requestHolder4 = null;
                                        }
                                        ((Button) requestHolder4.payload).setOnClickListener(new MicTestClickListener(this, 0));
                                        RequestHolder requestHolder5 = this.binding;
                                        RequestHolder requestHolder6 = null;
                                        if (requestHolder5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        } else {
                                            requestHolder6 = requestHolder5;
                                        }
                                        ((Button) requestHolder6.cache).setOnClickListener(new MicTestClickListener(this, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. id holds the lookup that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        // The collector scope is cancelled before recognition is stopped.
        super.onPause();
        CoroutineScope collectorScope = this.collectorScope;
        if (collectorScope != null) {
            CoroutineScopeKt.cancel(collectorScope, null);
        }
        handlePause();
        AudioRecognitionManager audioRecognitionManager = TopApplication.initializer;
        // When the state is already stop, this returns before the timeout is touched. The callback
        // is removed only on the path that posts stop.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.stop)) {
            return;
        }
        audioRecognitionManager.postStateChange(EVX_APP_STATE.stop);
        MicTestRunnable micTestRunnable = this.timeoutTask;
        if (micTestRunnable != null) {
            this.handler.removeCallbacks(micTestRunnable);
        }
        this.timeoutTask = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh scope is made on every resume because onPause cancels the previous one.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.collectorScope = scope;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestMicFlowCollector(this, null));
        // The status views refresh on every resume, even after the test has started.
        updateStatusViews();
        handleResume();
        if (this.hasStarted) {
            return;
        }
        final MicTestCallback micTestRequest = new MicTestCallback(this, 1);
        AudioRecognitionManager audioRecognitionManager = TopApplication.initializer;
        // A running recognition is stopped before the test starts.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.recognizing) || audioRecognitionManager.getState2().equals(EVX_APP_STATE.wait_and_recog)) {
            AudioRecognitionManager audioRecognitionManager2 = TopApplication.initializer;
            if (!audioRecognitionManager2.getState2().equals(EVX_APP_STATE.stop)) {
                audioRecognitionManager2.postStateChange(EVX_APP_STATE.stop);
                // Stopping recognition also drops the pending timeout, so it cannot fire after the
                // stop.
                MicTestRunnable micTestRunnable = this.timeoutTask;
                if (micTestRunnable != null) {
                    this.handler.removeCallbacks(micTestRunnable);
                }
                this.timeoutTask = null;
            }
        }
        // If the permission check returns false, hasStarted stays false and the next resume tries
        // again.
        if (ensureAudioPermission()) {
            this.hasStarted = true;
            // target is shown before the test task starts.
            RequestHolder requestHolder = this.binding;
            if (requestHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                requestHolder = null;
            }
            ((ConstraintLayout) requestHolder.target).setVisibility(View.VISIBLE);
            final DispatchTask task = new DispatchTask(this, 3, micTestRequest);
            // The test task runs on its own thread, off the main thread.
            new Thread(task::invoke).start();
        }
    }

    /**
     * extras and cache are shown together when "evx_hm_audio_test_failed" is true and hidden
     * together otherwise. An unset key counts as false.
     */
    public final void updateStatusViews() {
        if (PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_audio_test_failed", false)) {
            RequestHolder requestHolder = this.binding;
            RequestHolder requestHolder2 = null;
            if (requestHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                requestHolder = null;
            }
            ((TextView) requestHolder.extras).setVisibility(View.VISIBLE);
            RequestHolder requestHolder3 = this.binding;
            if (requestHolder3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                requestHolder2 = requestHolder3;
            }
            ((Button) requestHolder2.cache).setVisibility(View.VISIBLE);
            return;
        }
        RequestHolder requestHolder4 = this.binding;
        RequestHolder requestHolder5 = null;
        if (requestHolder4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            requestHolder4 = null;
        }
        ((TextView) requestHolder4.extras).setVisibility(View.GONE);
        RequestHolder requestHolder6 = this.binding;
        if (requestHolder6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            requestHolder5 = requestHolder6;
        }
        ((Button) requestHolder5.cache).setVisibility(View.GONE);
    }
}
