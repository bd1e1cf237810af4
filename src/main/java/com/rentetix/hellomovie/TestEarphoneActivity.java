/*
 * Sets up the earphone test screen. onCreate binds views by hand from an inflated layout and wires
 * the start, done and cancel buttons. Each onResume registers receivers on the shared
 * TopApplication.recognitionManager and launches a TestEarphoneFlowCollector on a fresh IO
 * coroutine scope. The first resume that gets audio permission then stops any running recognition,
 * shows the overlay and hands a DispatchTask to a new thread. onPause undoes the per-resume work:
 * it cancels the collector scope, unregisters the receivers and posts a stop state unless the
 * manager already reports stop. updateStatusViews shows either statusText or readyPanel, depending
 * on whether the manager reports an audio path.
 */
package com.rentetix.hellomovie;

import insets.InsetsListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.guide.AppPreferences;
import app.guide.AudioPermissionActivity;
import app.guide.AudioRecognitionManager;
import app.guide.DispatchTask;
import app.guide.EarphoneTestClickListener;
import app.guide.TestEarphoneFlowCollector;
import app.guide.TouchFeedbackListener;
import app.guide.ValueSupplier;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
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

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import app.binding.TestEarphoneBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends AudioPermissionActivity, which supplies the ensureAudioPermission, handlePause and
 * handleResume calls made from the lifecycle methods below.
 */
public final class TestEarphoneActivity extends AudioPermissionActivity {
    /**
     * Set once in onCreate, and only after every required view was found. Each later read first
     * checks it for null and throws UninitializedPropertyAccessException naming "binding" if it
     * was never set.
     */
    public TestEarphoneBinding binding;
    /**
     * Null until the first onResume. It is replaced on every resume and cancelled in onPause,
     * which is why onPause checks it for null first.
     */
    public CoroutineScope collectorScope;
    /**
     * Becomes true the first time onResume gets audio permission and launches the test. Nothing in
     * this class resets it, so the launch happens at most once per activity instance.
     */
    public boolean hasStarted;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // Inflated with no parent and without attaching. The root is later cast to
        // ConstraintLayout, so the layout's top view must be one or the cast throws
        // ClassCastException.
        View view = getLayoutInflater().inflate(2131558438, null, false);
        // Look up the required views; id names the one checked last for the error below.
        int id = 2131361809;
        // Views that are only checked for existence are not kept, while the ones assigned to
        // locals go into the binding. Because of the nesting, the first lookup that returns null
        // ends the chain with id already set to that view's identifier.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361809) != null) {
            id = 2131361810;
            if ((TextView) ViewBindings.findChildViewById(view, 2131361810) != null) {
                id = 2131362136;
                if ((CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362136) != null) {
                    id = 2131362137;
                    ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362137);
                    if (overlay != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        id = 2131362427;
                        Button startButton = (Button) ViewBindings.findChildViewById(view, 2131362427);
                        if (startButton != null) {
                            id = 2131362428;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131362428);
                            if (statusText != null) {
                                id = 2131362429;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362429) != null) {
                                    id = 2131362430;
                                    ConstraintLayout readyPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362430);
                                    if (readyPanel != null) {
                                        id = 2131362431;
                                        Button cancelButton = (Button) ViewBindings.findChildViewById(view, 2131362431);
                                        if (cancelButton != null) {
                                            id = 2131362432;
                                            Button doneButton = (Button) ViewBindings.findChildViewById(view, 2131362432);
                                            if (doneButton != null) {
                                                // The binding is filled field by field, and only
                                                // with the views used later: overlay, root, the
                                                // three buttons, statusText and readyPanel.
                                                TestEarphoneBinding inflate = new TestEarphoneBinding();
                                                inflate.overlay = overlay;
                                                inflate.root = root;
                                                inflate.startButton = startButton;
                                                inflate.statusText = statusText;
                                                inflate.readyPanel = readyPanel;
                                                inflate.cancelButton = cancelButton;
                                                inflate.doneButton = doneButton;
                                                this.binding = inflate;
                                                // The root passed here is the same object stored in
                                                // binding.root, and it becomes the content view
                                                // before any listener is attached.
                                                setContentView(root);
                                                TestEarphoneBinding testEarphoneBinding = this.binding;
                                                // This is a lateinit-style guard. A null binding
                                                // makes the Intrinsics call throw
                                                // UninitializedPropertyAccessException, so the code
                                                // after the if runs only with a non-null binding.
                                                // The same guard comes before every later read of
                                                // binding.
                                                if (testEarphoneBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    testEarphoneBinding = null;
                                                }
                                                ConstraintLayout rootLayout = (ConstraintLayout) testEarphoneBinding.root;
                                                // The insets listener goes on the root view, so the
                                                // edge-to-edge mode enabled above gets window insets
                                                // delivered there. The 12 is passed to
                                                // InsetsListener as it stands.
                                                InsetsListener insetsListener = new InsetsListener(12);
                                                ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                                                // When isEmulator() returns true, the current
                                                // process is killed here, before the window flag and
                                                // listeners below are set.
                                                if (MovieManager.INSTANCE.isEmulator()) {
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                }
                                                // Keep the screen on.
                                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                TestEarphoneBinding testEarphoneBinding2 = this.binding;
                                                if (testEarphoneBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    testEarphoneBinding2 = null;
                                                }
                                                ((ConstraintLayout) testEarphoneBinding2.overlay).setOnTouchListener(new TouchFeedbackListener(3));
                                                // The overlay starts hidden.
                                                // onResume makes it visible once the test actually
                                                // starts.
                                                TestEarphoneBinding testEarphoneBinding3 = this.binding;
                                                if (testEarphoneBinding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    testEarphoneBinding3 = null;
                                                }
                                                ((ConstraintLayout) testEarphoneBinding3.overlay).setVisibility(View.GONE);
                                                TestEarphoneBinding testEarphoneBinding4 = this.binding;
                                                if (testEarphoneBinding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    testEarphoneBinding4 = null;
                                                }
                                                ((Button) testEarphoneBinding4.startButton).setOnClickListener(new EarphoneTestClickListener(this, 0));
                                                TestEarphoneBinding testEarphoneBinding5 = this.binding;
                                                if (testEarphoneBinding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    testEarphoneBinding5 = null;
                                                }
                                                ((Button) testEarphoneBinding5.doneButton).setOnClickListener(new EarphoneTestClickListener(this, 1));
                                                TestEarphoneBinding testEarphoneBinding6 = this.binding;
                                                TestEarphoneBinding testEarphoneBinding7 = null;
                                                if (testEarphoneBinding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                } else {
                                                    testEarphoneBinding7 = testEarphoneBinding6;
                                                }
                                                ((Button) testEarphoneBinding7.cancelButton).setOnClickListener(new EarphoneTestClickListener(this, 2));
                                                // This is the normal exit. Only a failed lookup
                                                // falls through to the exception below.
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
        }
        // id still holds the identifier of the lookup that returned null, so getResourceName gives
        // its full package:type/entry name for the message. For example, if statusText is not
        // found, id was set to statusText's identifier just before that lookup, and the message
        // names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling the scope stops the TestEarphoneFlowCollector launched in onResume. The null
        // check covers a pause that comes before any resume has created a scope.
        CoroutineScope collectorScope = this.collectorScope;
        if (collectorScope != null) {
            CoroutineScopeKt.cancel(collectorScope, null);
        }
        // This pairs with registerReceivers in onResume, so each resume and pause cycle registers
        // and unregisters once.
        TopApplication.recognitionManager.unregisterReceivers();
        // handlePause from the base class runs on every pause, before the recognition state is
        // checked.
        handlePause();
        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
        // A stop is posted only when the manager is in some other state, so repeated pauses do not
        // post it again.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.stop)) {
            return;
        }
        audioRecognitionManager.postStateChange(EVX_APP_STATE.stop);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
        // Receivers are registered before the performanceModeSet check, so even a resume that
        // finishes right away registers them. The onPause that follows finish() unregisters them
        // again.
        audioRecognitionManager.registerReceivers();
        // A new IO-dispatcher scope is made on every resume because onPause cancels the previous
        // one, and a cancelled scope would cancel any coroutine launched in it.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        this.collectorScope = scope;
        // With CoroutineStart.DEFAULT the collector is scheduled at once on the IO pool. It
        // receives this activity and runs until onPause cancels the scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestEarphoneFlowCollector(this, null));
        // While performanceModeSet is true, the activity finishes without updating views or
        // starting the test. The flag is not cleared here.
        if (AppPreferences.performanceModeSet) {
            finish();
            return;
        }
        // Status views are refreshed on every resume, including those after the test has already
        // started.
        updateStatusViews();
        handleResume();
        // After the first successful launch, later resumes stop here and skip the recognition stop
        // and the test launch below.
        if (this.hasStarted) {
            return;
        }
        // This is created before the permission check but is only handed on if permission is
        // granted.
        final ValueSupplier earphoneTestRequest = new ValueSupplier(3);
        // A running recognition is stopped before the test starts.
        if (audioRecognitionManager.getState2().equals(EVX_APP_STATE.recognizing) || audioRecognitionManager.getState2().equals(EVX_APP_STATE.wait_and_recog)) {
            AudioRecognitionManager audioRecognitionManager2 = TopApplication.recognitionManager;
            if (!audioRecognitionManager2.getState2().equals(EVX_APP_STATE.stop)) {
                audioRecognitionManager2.postStateChange(EVX_APP_STATE.stop);
            }
        }
        // If ensureAudioPermission returns false, hasStarted stays false and the overlay stays
        // hidden, so the next onResume runs this block again.
        if (ensureAudioPermission()) {
            this.hasStarted = true;
            // The overlay becomes visible before the test task is handed off.
            TestEarphoneBinding testEarphoneBinding = this.binding;
            if (testEarphoneBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                testEarphoneBinding = null;
            }
            ((ConstraintLayout) testEarphoneBinding.overlay).setVisibility(View.VISIBLE);
            // The DispatchTask gets this activity, 2 and the ValueSupplier. task::invoke becomes
            // the body of a new thread, so the work runs off the main thread and onResume returns
            // at once.
            final DispatchTask task = new DispatchTask(this, 2, earphoneTestRequest);
            new Thread(task::invoke).start();
        }
    }

    /**
     * Called from onResume. When isAudioPathSet() is true, statusText is hidden and readyPanel
     * shown; when false, the reverse. Either way exactly one of the two is visible after the call.
     */
    public final void updateStatusViews() {
        if (TopApplication.recognitionManager.isAudioPathSet()) {
            TestEarphoneBinding testEarphoneBinding = this.binding;
            TestEarphoneBinding testEarphoneBinding2 = null;
            if (testEarphoneBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                testEarphoneBinding = null;
            }
            ((TextView) testEarphoneBinding.statusText).setVisibility(View.GONE);
            TestEarphoneBinding testEarphoneBinding3 = this.binding;
            if (testEarphoneBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                testEarphoneBinding2 = testEarphoneBinding3;
            }
            ((ConstraintLayout) testEarphoneBinding2.readyPanel).setVisibility(View.VISIBLE);
            return;
        }
        TestEarphoneBinding testEarphoneBinding4 = this.binding;
        TestEarphoneBinding testEarphoneBinding5 = null;
        if (testEarphoneBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            testEarphoneBinding4 = null;
        }
        ((TextView) testEarphoneBinding4.statusText).setVisibility(View.VISIBLE);
        TestEarphoneBinding testEarphoneBinding6 = this.binding;
        if (testEarphoneBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            testEarphoneBinding5 = testEarphoneBinding6;
        }
        ((ConstraintLayout) testEarphoneBinding5.readyPanel).setVisibility(View.GONE);
    }
}
