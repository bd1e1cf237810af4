package com.rentetix.hellomovie;

import app.binding.SplashPasscodeBinding;

import insets.InsetsListener;

import app.guide.BaseActivity;
import app.guide.KeyEventListener;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.activity.EdgeToEdge;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen with a single password field. Key events on it go to a KeyEventListener bound to this
 * activity.
 */
public final class PasscodeActivity extends BaseActivity {
    public SplashPasscodeBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflate = getLayoutInflater().inflate(2131558436, null, false);
        // The guidelines and the label are only checked for presence. The binding keeps just the
        // root and the password field.
        int missingId = R.id.leftGuideline;
        if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.leftGuideline)) != null) {
            missingId = R.id.rightGuideline;
            if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.rightGuideline)) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                missingId = R.id.settingPassword;
                EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.settingPassword);
                if (editText != null) {
                    missingId = R.id.settingPasswordText;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.settingPasswordText)) != null) {
                        // firstView holds the root and secondView the password field, as both are
                        // read below.
                        this.binding = new SplashPasscodeBinding(constraintLayout, constraintLayout, editText, 7);
                        setContentView(constraintLayout);
                        SplashPasscodeBinding passcodeBinding = this.binding;
                        if (passcodeBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout root = (ConstraintLayout) passcodeBinding.firstView;
                        InsetsListener insetsListener = new InsetsListener(11);
                        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                        SplashPasscodeBinding passcodeBinding2 = this.binding;
                        if (passcodeBinding2 != null) {
                            ((EditText) passcodeBinding2.secondView).setOnKeyListener(new KeyEventListener(this, 1));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On API 26 and above, each resume without install-from-unknown-sources permission opens
        // that system settings page for this package with request code 1. Returning from it
        // resumes this screen again, so the page keeps reopening until permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse(String.format("package:%s", Arrays.copyOf(new Object[]{getPackageName()}, 1)))), 1);
        }
    }
}
