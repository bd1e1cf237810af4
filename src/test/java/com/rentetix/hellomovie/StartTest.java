package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.security.Security;

import device.keystore.AndroidKeyStoreProvider;

/** The start: the launcher asks for the microphone and Bluetooth, then moves on to the passcode or main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void keystore() {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    private static ActivityController<SplashActivity> launchGranting() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Manifest.permission.RECORD_AUDIO, Host.answerPermissionRequest(splash.get(), true)[0]);
        splash.pause().resume();
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, Host.answerPermissionRequest(splash.get(), true)[0]);
        splash.pause().resume();
        return splash;
    }

    @Test
    public void withoutTheaterTheLauncherOpensThePasscodeScreen() {
        ActivityController<SplashActivity> splash = launchGranting();
        assertFalse(splash.get().isFinishing());
        Host.settle(600);
        Intent next = Host.nextStartedActivity(splash.get());
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withStoredTheaterTheLauncherOpensTheMainScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("jimakumegane_theater_name", "Cinema").putInt("jimakumegane_theater_id", 3).commit();
        ActivityController<SplashActivity> splash = launchGranting();
        Host.settle(600);
        assertEquals(MainActivity.class.getName(), Host.nextStartedActivity(splash.get()).getComponent().getClassName());
    }

    @Test
    public void leavingWithinHalfASecondCancelsTheMove() {
        ActivityController<SplashActivity> splash = launchGranting();
        Host.settle(200);
        splash.pause();
        Host.settle(600);
        assertNull(Host.nextStartedActivity(splash.get()));
    }

    @Test
    public void aRootedDeviceIsRefused() {
        ShadowBuild.setTags("test-keys");
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void refusedMicrophoneShowsItsDialogWhoseButtonOpensTheAppSettings() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.answerPermissionRequest(splash.get(), false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.get().getString(R.string.message_mic_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.nextStartedActivity(splash.get()).getAction());
        assertTrue(splash.get().isFinishing());
    }
}
