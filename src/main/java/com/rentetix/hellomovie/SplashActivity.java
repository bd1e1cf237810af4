package com.rentetix.hellomovie;

import app.binding.SplashPasscodeBinding;
import androidx.core.app.ActivityCompat;
import app.task.TaskRunner;

import app.guide.AppPreferences;
import app.guide.AudioPermissionActivity;
import app.guide.ObjectTask;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import android.preference.PreferenceManager;

import appstate.PrefsState;

import kotlin.jvm.internal.Intrinsics;

import app.context.AppContextHolder;

import app.dialog.ConfirmDialogListener;

/**
 * Splash screen. Once audio permission is settled, it asks once for BLUETOOTH_CONNECT, or moves on
 * after a short delay.
 */
@SuppressLint({"CustomSplashScreen"})
public final class SplashActivity extends AudioPermissionActivity {
    public SplashPasscodeBinding binding;
    // Bound to the main looper so onPause can drop pending work with one call.
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflate = getLayoutInflater().inflate(2131558437, null, false);
        int missingId = R.id.loadingImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.loadingImage);
        if (imageView != null) {
            missingId = R.id.splashBackgroudImage;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.splashBackgroudImage);
            if (imageView2 != null) {
                // firstView is the loading image and secondView the background image, as set
                // below.
                this.binding = new SplashPasscodeBinding((ConstraintLayout) inflate, imageView, imageView2, 8);
                setContentView((ConstraintLayout) inflate);
                // The emulator check runs after setContentView but before the images are assigned.
                if (MovieManager.INSTANCE.isEmulator()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                SplashPasscodeBinding splashBinding = this.binding;
                if (splashBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) splashBinding.firstView).setImageResource(2131689473);
                SplashPasscodeBinding splashBinding2 = this.binding;
                if (splashBinding2 != null) {
                    ((ImageView) splashBinding2.secondView).setImageResource(2131689516);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the pending 500 ms task, so leaving within that delay stops the move on. The
        // next onResume posts it again.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PrefsState encryptedPrefs = AppPreferences.encryptedPrefs;
        // The flag is written true on the first resume only. apply saves it in the background.
        if (!PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_first_push_notification", false)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
            editor.putBoolean("evx_hm_first_push_notification", true);
            editor.apply();
        }
        // Nothing happens unless ensureAudioPermission returns true and Bluetooth has not yet been
        // requested.
        if (ensureAudioPermission() && !bluetoothPermissionRequested) {
            if (!hasBluetoothPermission) {
                // Set before asking, so while it stays set later resumes skip this whole block,
                // including the delayed task.
                bluetoothPermissionRequested = true;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_CONNECT")) {
                    String string = getResources().getString(2131886126);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ConfirmDialogListener.showDialog(this, null, string, new ObjectTask(4, this), null);
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_CONNECT"}, bluetoothRequestCode);
                    return;
                }
            } else {
                // Reached only when Bluetooth permission is already held. The next step runs after
                // 500 ms unless onPause cancels it first.
                this.handler.postDelayed(new TaskRunner(8, this), 500L);
            }
        }
    }
}
