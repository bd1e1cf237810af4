package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentetix.sapkit.core.sapkitJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.guide.AppPreferences;
import stubserver.SignerCdnServer;

/** The device tests: earphone route, microphone test on the test sound, and the microphone settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private SignerCdnServer server;

    @Before
    public void start() throws Exception {
        AppPreferences.performanceModeSet = false;
        server = Host.listeningPhone();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The user's tap opened the next screen: the current one pauses, the next one starts. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) {
        Intent intent = Host.nextStartedActivity(from.get());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        Host.settle(1500);
        return controller;
    }

    /** The screen on top closed: the one below comes back. */
    private static boolean closesOnReturn(ActivityController<?> screen) {
        screen.restart().resume();
        return screen.get().isFinishing();
    }

    private static ActivityController<TestTopActivity> testTop() {
        ActivityController<MainActivity> main = Host.syncedMain();
        main.get().findViewById(R.id.testing_button).performClick();
        return next(main, TestTopActivity.class);
    }

    private static void plugHeadset(boolean plugged) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", plugged ? 1 : 0));
        Host.settle(500);
    }

    private static AlertDialog dialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEarphoneAndMicrophoneTestsPassOnTheTestSoundAndCloseTogether() throws Exception {
        ActivityController<TestTopActivity> top = testTop();
        top.get().binding.helpButton.performClick();
        ActivityController<TestEarphoneActivity> earphone = next(top, TestEarphoneActivity.class);
        plugHeadset(true);
        assertEquals(View.VISIBLE, earphone.get().binding.readyPanel.getVisibility());
        assertEquals(View.GONE, earphone.get().binding.statusText.getVisibility());
        earphone.get().binding.doneButton.performClick();
        ActivityController<TestMicExplainActivity> explain = next(earphone, TestMicExplainActivity.class);
        explain.get().findViewById(R.id.explain_start_button).performClick();
        sapkitJNI.hear(new File("src/main/assets/mic_test.wav"));
        ActivityController<TestMicActivity> mic = next(explain, TestMicActivity.class);
        Host.settle(2000);
        confirm(dialog(mic.get().getString(R.string.message_audio_test_complete)));
        assertTrue(mic.get().isFinishing());
        assertTrue(closesOnReturn(explain));
        assertTrue(closesOnReturn(earphone));
        assertTrue(closesOnReturn(top));
        assertFalse(AppPreferences.performanceModeSet);
    }

    @Test
    public void onSilenceTheMicrophoneTestFailsAfterAMinuteAndItsSettingsAreStored() throws Exception {
        sapkitJNI.hear(new short[48000]);
        ActivityController<TestTopActivity> top = testTop();
        top.get().binding.closeButton.performClick();
        ActivityController<TestMicExplainActivity> explain = next(top, TestMicExplainActivity.class);
        explain.get().findViewById(R.id.explain_start_button).performClick();
        ActivityController<TestMicActivity> mic = next(explain, TestMicActivity.class);
        assertEquals(View.GONE, mic.get().findViewById(R.id.mic_settings_button).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        confirm(dialog(mic.get().getString(R.string.message_audio_test_failed)));
        assertEquals(View.VISIBLE, mic.get().findViewById(R.id.mic_failed_text).getVisibility());
        assertEquals(View.VISIBLE, mic.get().findViewById(R.id.mic_settings_button).getVisibility());
        ActivityController<MicSettingActivity> settings = next(mic, MicSettingActivity.class);
        ((Spinner) settings.get().binding.inputSpinner).setSelection(0);
        ((Spinner) settings.get().binding.performanceSpinner).setSelection(1);
        Host.settle(200);
        settings.get().binding.button.performClick();
        assertTrue(settings.get().isFinishing());
        mic.restart().resume();
        mic.get().findViewById(R.id.mic_settings_button).performClick();
        MicSettingActivity reopened = next(mic, MicSettingActivity.class).get();
        assertEquals(0, ((Spinner) reopened.binding.inputSpinner).getSelectedItemPosition());
        assertEquals(1, ((Spinner) reopened.binding.performanceSpinner).getSelectedItemPosition());
    }

    @Test
    public void withoutAnEarphoneTheTestAsksForOneAndNoSoundEndsTheTests() throws Exception {
        ActivityController<TestTopActivity> top = testTop();
        top.get().binding.helpButton.performClick();
        ActivityController<TestEarphoneActivity> earphone = next(top, TestEarphoneActivity.class);
        assertEquals(View.VISIBLE, earphone.get().binding.statusText.getVisibility());
        assertFalse(earphone.get().binding.cancelButton.isShown());
        assertFalse(earphone.get().binding.doneButton.isShown());
        plugHeadset(true);
        earphone.get().binding.cancelButton.performClick();
        confirm(dialog(earphone.get().getString(R.string.message_check_audio_routing)));
        assertTrue(earphone.get().isFinishing());
        assertTrue(closesOnReturn(top));
    }
}
