/*
 * Sets up a screen with a start button, a help button and a close button, each wired to a
 * TestTopClickListener that differs only by an int. onCreate requires a fixed set of views and
 * throws a NullPointerException naming the first one not found. Six further layouts are looked up
 * without being required. On resume, a set AppPreferences.performanceModeSet is cleared and the
 * activity finishes; otherwise BaseActivity's handleResume runs. onDestroy clears
 * AppPreferences.contactedFlag before the base class runs its own teardown.
 */
package com.rentetix.hellomovie;

import insets.InsetsListener;

import app.guide.AppPreferences;
import app.guide.BaseActivity;
import app.guide.TestTopClickListener;

import app.binding.TestTopBinding;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import kotlin.jvm.internal.Intrinsics;

public final class TestTopActivity extends BaseActivity {
    /**
     * Set in onCreate only after all required views were found. It holds helpButton, closeButton,
     * root and startButton, and every later read is guarded by an
     * UninitializedPropertyAccessException check.
     */
    public TestTopBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // Inflated without a parent. The top view is cast to ConstraintLayout below, so it must be
        // one.
        View view = getLayoutInflater().inflate(2131558441, null, false);
        // Look up the required views; id names the one checked last for the error below.
        int id = 2131361815;
        // The lookups are nested, so the first required view that returns null ends the chain with
        // id set to its identifier.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361815) != null) {
            id = 2131361816;
            if ((TextView) ViewBindings.findChildViewById(view, 2131361816) != null) {
                id = 2131361893;
                ImageButton helpButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361893);
                if (helpButton != null) {
                    id = 2131361924;
                    ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361924);
                    if (closeButton != null) {
                        id = 2131362069;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362069) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // Optional views, looked up without a check.
                            ConstraintLayout optionalLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362375);
                            ConstraintLayout optionalLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362376);
                            ConstraintLayout optionalLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362377);
                            ConstraintLayout optionalLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362378);
                            ConstraintLayout optionalLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362381);
                            ConstraintLayout optionalLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362382);
                            id = 2131362442;
                            Button startButton = (Button) ViewBindings.findChildViewById(view, 2131362442);
                            if (startButton != null) {
                                id = 2131362443;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362443) != null) {
                                    id = 2131362444;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362444) != null) {
                                        // Only the four views used later go into the binding.
                                        TestTopBinding topBinding = new TestTopBinding();
                                        topBinding.helpButton = helpButton;
                                        topBinding.closeButton = closeButton;
                                        topBinding.root = root;
                                        topBinding.startButton = startButton;
                                        this.binding = topBinding;
                                        setContentView(root);
                                        TestTopBinding testTopBinding = this.binding;
                                        if (testTopBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            testTopBinding = null;
                                        }
                                        ConstraintLayout rootLayout = (ConstraintLayout) testTopBinding.root;
                                        // The 15 is passed to InsetsListener as it stands. The
                                        // listener on the root receives window insets under the
                                        // edge-to-edge mode enabled above.
                                        InsetsListener insetsListener = new InsetsListener(15);
                                        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                                        // When isEmulator() returns true, the process is killed
                                        // before the window flag and click listeners are set.
                                        if (MovieManager.INSTANCE.isEmulator()) {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                        // Keep the screen on.
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        TestTopBinding testTopBinding2 = this.binding;
                                        if (testTopBinding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            testTopBinding2 = null;
                                        }
                                        ((Button) testTopBinding2.startButton).setOnClickListener(new TestTopClickListener(this, 0));
                                        TestTopBinding testTopBinding3 = this.binding;
                                        if (testTopBinding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            testTopBinding3 = null;
                                        }
                                        ((ImageButton) testTopBinding3.helpButton).setOnClickListener(new TestTopClickListener(this, 1));
                                        TestTopBinding testTopBinding4 = this.binding;
                                        TestTopBinding testTopBinding5 = null;
                                        if (testTopBinding4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        } else {
                                            testTopBinding5 = testTopBinding4;
                                        }
                                        ((ImageButton) testTopBinding5.closeButton).setOnClickListener(new TestTopClickListener(this, 2));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the identifier of the lookup that returned null, so the message names that
        // view's full package:type/entry resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The flag is reset before super.onDestroy, so it is false after every onDestroy call on
        // this activity, whether it follows finish() or a teardown by the system.
        AppPreferences.contactedFlag = false;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The base class handles the pause. This screen keeps no coroutine scope or receivers of
        // its own.
        handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppPreferences.performanceModeSet) {
            // Clearing the flag before finish() means this screen consumes it.
            // TestEarphoneActivity and TestMicExplainActivity finish on resume while it is true,
            // and stop doing so once this resume has run.
            AppPreferences.performanceModeSet = false;
            finish();
        } else {
            // With the flag unset, the resume goes to BaseActivity's handleResume, as in
            // TestMicExplainActivity.
            handleResume();
        }
    }
}
