package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentetix.sapkit.core.EVX_APP_STATE;
import com.rentetix.sapkit.core.sapkitJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import app.guide.AppPreferences;
import stubserver.SignerCdnServer;

/** The audio guide: played in step with the heard film until its end, the watchdog, the route notice, the service. */
@RunWith(RobolectricTestRunner.class)
public class AudioGuideTest {
    private static final int VOICE_GUIDE = 102;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SignerCdnServer server;
    private ActivityController<MovieListActivity> list;
    private ActivityController<GuideTopActivity> guideTop;
    private long heardAt;

    @Before
    public void start() throws Exception {
        server = Host.listeningPhone();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the content with the voice-guide movie's recognition timeout set to two seconds. */
    private void serveShortTimeout() throws Exception {
        Path copy = Host.copyContent(folder.getRoot().toPath());
        Host.editMovie(copy, VOICE_GUIDE, "recog_timeout", 2);
        server.stop();
        server = new SignerCdnServer(copy.toFile(), SignerCdnServer.DEFAULT_PORT).start();
    }

    /** The pinned voice-guide movie opens from the main screen; its guide screen downloads and hears the film. */
    private ActivityController<AudioGuideActivity> audioGuide(double heard) {
        AppPreferences.setPinningId(VOICE_GUIDE);
        ActivityController<MainActivity> main = Host.syncedMain();
        list = Robolectric.buildActivity(MovieListActivity.class, Host.nextStartedActivity(main.get())).setup();
        Host.settle(500);
        guideTop = Robolectric.buildActivity(GuideTopActivity.class, Host.nextStartedActivity(list.get())).setup();
        Host.settle(500);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 10000;
             TopApplication.recognitionManager.getState2() != EVX_APP_STATE.wait_and_recog && System.currentTimeMillis() < end; ) {
            Host.settle(100);
        }
        sapkitJNI.hear(heard);
        heardAt = System.currentTimeMillis();
        Host.settle(1000);
        Intent intent = Host.nextStartedActivity(guideTop.get());
        assertEquals(AudioGuideActivity.class.getName(), intent.getComponent().getClassName());
        guideTop.pause().stop();
        list.pause().stop();
        ActivityController<AudioGuideActivity> guide = Robolectric.buildActivity(AudioGuideActivity.class, intent).setup();
        Host.settle(1000);
        return guide;
    }

    /** The play position the guide reports, in seconds. */
    private static double position(AudioGuideActivity guide) {
        return guide.sentOffset * guide.pollIntervalMs / 1000.0;
    }

    @Test
    public void theGuidePlaysFromTheHeardPositionUntilItsEndThenClosesWithTheMovieList() {
        AudioGuideActivity guide = audioGuide(15.0).get();
        assertEquals(EVX_APP_STATE.play_and_recog, TopApplication.recognitionManager.getState2());
        assertEquals(15.0 + (System.currentTimeMillis() - heardAt) / 1000.0, position(guide), 0.6);
        assertEquals(EVXAudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (long end = System.currentTimeMillis() + 8000; !guide.isFinishing() && System.currentTimeMillis() < end; ) {
            Host.settle(100);
        }
        assertTrue(guide.isFinishing());
        assertTrue(position(guide) > 19.0);
        assertEquals(EVXAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        guideTop.restart().resume();
        assertTrue(guideTop.get().isFinishing());
        list.restart().resume();
        assertTrue(list.get().isFinishing());
        assertFalse(AppPreferences.audioInputSet);
    }

    @Test
    public void withoutDetectionBeforeTheContactPointTheWatchdogAsksToLeaveAndAfterItTheGuideGoesOn() throws Exception {
        serveShortTimeout();
        ActivityController<AudioGuideActivity> guide = audioGuide(0.0);
        for (long end = System.currentTimeMillis() + 6000; !ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end; ) {
            Host.settle(100);
        }
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(guide.get().getString(R.string.dialog_confirm_exit_message),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.get().isFinishing());
        assertEquals(EVX_APP_STATE.stop, TopApplication.recognitionManager.getState2());
        guide.pause().stop().destroy();

        AudioGuideActivity contacted = audioGuide(9.0).get();
        Host.settle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(EVX_APP_STATE.play_and_recog, TopApplication.recognitionManager.getState2());
        assertFalse(contacted.isFinishing());
    }

    @Test
    public void theNoticeShowsWhileNoEarphoneIsConnectedAndTheCloseButtonStopsTheService() {
        ActivityController<AudioGuideActivity> guide = audioGuide(5.0);
        TextView notice = guide.get().binding.noticeText;
        assertEquals(View.VISIBLE, notice.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.settle(500);
        assertEquals(View.INVISIBLE, notice.getVisibility());
        guide.get().binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.get().isFinishing());
        assertEquals(EVX_APP_STATE.stop, TopApplication.recognitionManager.getState2());
        assertEquals(EVXAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
