/*
 * Sets up the microphone test screen. onCreate binds views from an inflated layout, reads the
 * waitAndRecog intent extra and wires the start and retry buttons. Each onResume launches a
 * TestMicFlowCollector on a fresh IO coroutine scope and refreshes the failure views from a
 * shared-preferences flag. The first resume that gets audio permission stops any running
 * recognition, shows the overlay and hands a DispatchTask to a new thread. onPause cancels the
 * collector scope and, unless TopApplication.recognitionManager already reports stop, posts stop
 * and removes any pending timeoutTask from the main-thread handler.
 */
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

import app.binding.TestMicBinding;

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
 * Extends AudioPermissionActivity, which supplies the ensureAudioPermission, handlePause and
 * handleResume calls made below.
 */
public final class TestMicActivity extends AudioPermissionActivity {
    /**
     * Set in onCreate only after every required view was found. Every later read is guarded by a
     * null check that throws UninitializedPropertyAccessException naming "binding".
     */
    public TestMicBinding binding;
    /**
     * Null before the first resume. It is replaced on each onResume and cancelled in onPause.
     */
    public CoroutineScope collectorScope;
    /**
     * Set true only when onResume gets audio permission and launches the test. Nothing here resets
     * it, so the launch happens at most once per instance.
     */
    public boolean hasStarted;
    /**
     * Taken from the "waitAndRecog" intent extra in onCreate, and false when the extra is absent.
     */
    public boolean waitAndRecog;
    /**
     * Bound to the main looper, so any Runnable posted to it runs on the main thread.
     * removeCallbacks on it drops a pending timeoutTask.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null when no timeout is pending. Each stop path below removes it from handler and then sets
     * the field back to null.
     */
    public MicTestRunnable timeoutTask;
    public final long timeoutSeconds = 60;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // The root must be a ConstraintLayout because it is cast to one below. A required view
        // that is not found sends control to the exception at the end, with id naming that view.
        View view = getLayoutInflater().inflate(2131558439, null, false);
        // Look up the required views; id names the one checked last for the error below.
        int id = 2131361813;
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
                                    // The last required view is checked for existence only and is
                                    // not kept.
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362441) != null) {
                                        // The code below uses the binding fields root, overlay,
                                        // startButton, retryButton and failedText. The constructor argument
                                        // order fixes which view each one holds.
                                        this.binding = new TestMicBinding(root, overlay, root, startButton, retryButton, failedText);
                                        setContentView(root);
                                        TestMicBinding micBinding = this.binding;
                                        if (micBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            micBinding = null;
                                        }
                                        ConstraintLayout rootLayout = (ConstraintLayout) micBinding.root;
                                        // The insets listener goes on the root so the edge-to-edge
                                        // mode enabled above gets window insets. The 13 is passed
                                        // to InsetsListener as it stands.
                                        InsetsListener insetsListener = new InsetsListener(13);
                                        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                                        // When isEmulator() returns true, the process is killed
                                        // here, before the intent extra is read and the listeners
                                        // are attached.
                                        if (MovieManager.INSTANCE.isEmulator()) {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                        this.waitAndRecog = getIntent().getBooleanExtra("waitAndRecog", false);
                                        // Keep the screen on.
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        TestMicBinding micBinding2 = this.binding;
                                        if (micBinding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            micBinding2 = null;
                                        }
                                        ((ConstraintLayout) micBinding2.overlay).setOnTouchListener(new TouchFeedbackListener(4));
                                        // overlay starts hidden and is made
                                        // visible only when the test starts.
                                        TestMicBinding micBinding3 = this.binding;
                                        if (micBinding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            micBinding3 = null;
                                        }
                                        ((ConstraintLayout) micBinding3.overlay).setVisibility(View.GONE);
                                        // The listener int tells the buttons apart: 0 on startButton,
                                        // 1 on retryButton.
                                        TestMicBinding micBinding4 = this.binding;
                                        if (micBinding4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            micBinding4 = null;
                                        }
                                        ((Button) micBinding4.startButton).setOnClickListener(new MicTestClickListener(this, 0));
                                        TestMicBinding micBinding5 = this.binding;
                                        TestMicBinding micBinding6 = null;
                                        if (micBinding5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        } else {
                                            micBinding6 = micBinding5;
                                        }
                                        ((Button) micBinding6.retryButton).setOnClickListener(new MicTestClickListener(this, 1));
                                        // This is the normal exit. Only a failed lookup reaches
                                        // the exception below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the identifier of the lookup that returned null, so the message carries that
        // view's full package:type/entry resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        CoroutineScope collectorScope = this.collectorScope;
        // Cancelling stops the TestMicFlowCollector. The null check covers a pause that comes
        // before any resume.
        if (collectorScope != null) {
            CoroutineScopeKt.cancel(collectorScope, null);
        }
        // handlePause runs on every pause, before the recognition state is checked.
        handlePause();
        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
        // When the manager already reports stop, nothing else is done. The timeoutTask cleanup
        // below is reached only on the path that posts stop.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.stop)) {
            return;
        }
        audioRecognitionManager.postStateChange(EVX_APP_STATE.stop);
        // Removing the pending timeout keeps it from running after the stop, and nulling the field
        // lets later null checks skip the removal.
        MicTestRunnable micTestRunnable = this.timeoutTask;
        if (micTestRunnable != null) {
            this.handler.removeCallbacks(micTestRunnable);
        }
        this.timeoutTask = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new scope is needed because onPause cancelled the previous one, and launching into a
        // cancelled scope would cancel the new coroutine.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.collectorScope = scope;
        // The collector receives this activity and is scheduled at once on the IO pool. It runs
        // until the next onPause.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestMicFlowCollector(this, null));
        // The failure flag is re-read on every resume, so a value stored while this screen was
        // paused shows up here.
        updateStatusViews();
        handleResume();
        // After the first successful launch, later resumes only refresh views and restart the
        // collector.
        if (this.hasStarted) {
            return;
        }
        // MicTestCallback gets this activity and 1. It is passed on only if permission is granted
        // below.
        final MicTestCallback micTestRequest = new MicTestCallback(this, 1);
        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
        // A running recognition is stopped before the test starts.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.recognizing) || audioRecognitionManager.getState2().equals(EVX_APP_STATE.wait_and_recog)) {
            AudioRecognitionManager audioRecognitionManager2 = TopApplication.recognitionManager;
            if (!audioRecognitionManager2.getState2().equals(EVX_APP_STATE.stop)) {
                audioRecognitionManager2.postStateChange(EVX_APP_STATE.stop);
                // The same timeout cleanup as in onPause follows the stop, so the test starts with
                // no timeout pending from an earlier run.
                MicTestRunnable micTestRunnable = this.timeoutTask;
                if (micTestRunnable != null) {
                    this.handler.removeCallbacks(micTestRunnable);
                }
                this.timeoutTask = null;
            }
        }
        // If ensureAudioPermission returns false, hasStarted stays false and the overlay stays
        // hidden, so the next onResume tries again.
        if (ensureAudioPermission()) {
            this.hasStarted = true;
            // overlay is shown before the test task starts.
            TestMicBinding micBinding = this.binding;
            if (micBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                micBinding = null;
            }
            ((ConstraintLayout) micBinding.overlay).setVisibility(View.VISIBLE);
            // The DispatchTask gets this activity, 3 and the MicTestCallback. task::invoke runs on
            // a new thread, so onResume returns without waiting for it.
            final DispatchTask task = new DispatchTask(this, 3, micTestRequest);
            new Thread(task::invoke).start();
        }
    }

    /**
     * failedText and retryButton are shown together when "evx_hm_audio_test_failed" is true and hidden
     * together otherwise. An unset key counts as false.
     */
    public final void updateStatusViews() {
        // The flag is read through the context held by AppContextHolder, from the default shared
        // preferences, fresh on every call.
        if (PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_audio_test_failed", false)) {
            TestMicBinding micBinding = this.binding;
            TestMicBinding micBinding2 = null;
            if (micBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                micBinding = null;
            }
            ((TextView) micBinding.failedText).setVisibility(View.VISIBLE);
            TestMicBinding micBinding3 = this.binding;
            if (micBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                micBinding2 = micBinding3;
            }
            ((Button) micBinding2.retryButton).setVisibility(View.VISIBLE);
            return;
        }
        TestMicBinding micBinding4 = this.binding;
        TestMicBinding micBinding5 = null;
        if (micBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            micBinding4 = null;
        }
        ((TextView) micBinding4.failedText).setVisibility(View.GONE);
        TestMicBinding micBinding6 = this.binding;
        if (micBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            micBinding5 = micBinding6;
        }
        ((Button) micBinding5.retryButton).setVisibility(View.GONE);
    }
}
