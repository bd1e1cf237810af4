/*
 * Sets up a screen with two action buttons. onCreate checks that every required view exists,
 * stores the root and two buttons in a binding, reads the waitAndRecog intent extra and attaches a
 * MicExplainClickListener to each button. Pause and resume are handed to BaseActivity's
 * handlePause and handleResume. The exception is a resume while AppPreferences.performanceModeSet
 * is true, which finishes the activity instead. The flag is only read here, so it stays set for
 * the next screen that checks it.
 */
package com.rentetix.hellomovie;

import insets.InsetsListener;

import app.guide.AppPreferences;
import app.guide.BaseActivity;
import app.guide.MicExplainClickListener;

import app.binding.TestMicExplainBinding;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import kotlin.jvm.internal.Intrinsics;

public final class TestMicExplainActivity extends BaseActivity {
    /**
     * Set in onCreate only after every required view was found. Later reads are guarded by a null
     * check that throws UninitializedPropertyAccessException naming "binding".
     */
    public TestMicExplainBinding binding;
    /**
     * Taken from the "waitAndRecog" intent extra in onCreate, and false when the extra is absent.
     */
    public boolean waitAndRecog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // Inflated without a parent. The top view is cast to ConstraintLayout below, so it must be
        // one.
        View view = getLayoutInflater().inflate(2131558440, null, false);
        // Look up the required views; id names the one checked last for the error below.
        int id = 2131361811;
        // The lookups are nested, so the first one that returns null ends the chain with id naming
        // that view for the exception at the end.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361811) != null) {
            id = 2131361812;
            if ((TextView) ViewBindings.findChildViewById(view, 2131361812) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                id = 2131362434;
                Button firstButton = (Button) ViewBindings.findChildViewById(view, 2131362434);
                if (firstButton != null) {
                    id = 2131362435;
                    Button secondButton = (Button) ViewBindings.findChildViewById(view, 2131362435);
                    if (secondButton != null) {
                        id = 2131362438;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131362438) != null) {
                            id = 2131362439;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362439) != null) {
                                id = 2131362440;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362440) != null) {
                                    // The binding takes the root view twice followed by the two
                                    // buttons. The listeners are later attached through its
                                    // primary and secondary fields.
                                    this.binding = new TestMicExplainBinding(root, root, firstButton, secondButton);
                                    setContentView(root);
                                    TestMicExplainBinding explainBinding = this.binding;
                                    if (explainBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        explainBinding = null;
                                    }
                                    ConstraintLayout rootLayout = (ConstraintLayout) explainBinding.root;
                                    // The 14 is passed to InsetsListener as it stands. The
                                    // listener on the root receives window insets under the
                                    // edge-to-edge mode enabled above.
                                    InsetsListener insetsListener = new InsetsListener(14);
                                    ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
                                    // When isEmulator() returns true, the process is killed before
                                    // the intent extra is read and the listeners are attached.
                                    if (MovieManager.INSTANCE.isEmulator()) {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                    this.waitAndRecog = getIntent().getBooleanExtra("waitAndRecog", false);
                                    // Keep the screen on.
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    TestMicExplainBinding explainBinding2 = this.binding;
                                    if (explainBinding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        explainBinding2 = null;
                                    }
                                    ((Button) explainBinding2.primary).setOnClickListener(new MicExplainClickListener(this, 0));
                                    TestMicExplainBinding explainBinding3 = this.binding;
                                    TestMicExplainBinding explainBinding4 = null;
                                    if (explainBinding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    } else {
                                        explainBinding4 = explainBinding3;
                                    }
                                    ((Button) explainBinding4.secondary).setOnClickListener(new MicExplainClickListener(this, 1));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the identifier of the lookup that returned null, so the message names that
        // view's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // finish() here skips handleResume. The flag is not cleared, unlike in TestTopActivity's
        // onResume.
        if (AppPreferences.performanceModeSet) {
            finish();
        } else {
            handleResume();
        }
    }
}
