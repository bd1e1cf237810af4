package com.rentetix.hellomovie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.rentetix.sapkit.core.EVX_APP_STATE;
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
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import app.binding.CaptionGuideBinding;
import app.guide.SecondaryPresentation;
import player.VideoPlayer;
import stubserver.SignerCdnServer;

/** The caption screen, opened as the guide screen opens it once the microphone hears the film. */
@RunWith(RobolectricTestRunner.class)
public class CaptionGuideTest {
    private static final int CAPTIONS = 105;
    private static final int VIDEO = 107;
    // The colours of the caption frames cap01..cap04, shown from 0, 5, 10 and 15 s of the film.
    private static final int RED = 0xFFC03030, GREEN = 0xFF30A030, BLUE = 0xFF3050C0, YELLOW = 0xFFD0A020;

    private final Application app = RuntimeEnvironment.getApplication();
    private SignerCdnServer server;

    @Before
    public void start() throws Exception {
        server = Host.listeningPhone();
    }

    @After
    public void stop() {
        server.stop();
        Host.quiet();
    }

    private static void await(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Host.settle(100);
        }
    }

    /** The movie's guide screen with its content downloaded and the recognizer listening. */
    private static GuideTopActivity listening(int movie) {
        Host.syncedMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideTopActivity.class).putExtra("movieTitleId", movie);
        GuideTopActivity guide = Robolectric.buildActivity(GuideTopActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> TopApplication.recognitionManager.getState2() == EVX_APP_STATE.recognizing, 10000);
        return guide;
    }

    /** The caption screen that the guide screen opens once the microphone hears the film at the given second. */
    private static ActivityController<CaptionGuideActivity> captions(int movie, double seconds) {
        GuideTopActivity guide = listening(movie);
        sapkitJNI.hear(seconds);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Host.nextStartedActivity(guide)) != null, 5000);
        // The host's media framework knows the film's video, as a device's does.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next[0].getStringExtra("path") + "movie.mp4"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ActivityController<CaptionGuideActivity> screen = Robolectric.buildActivity(CaptionGuideActivity.class, next[0]).setup();
        Host.settle(500);
        return screen;
    }

    private static Bitmap shown(ImageView image) {
        assertEquals(View.VISIBLE, image.getVisibility());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static int colour(ImageView image) {
        return shown(image).getPixel(80, 45);
    }

    @Test
    public void theFilmHeardOnTheGuideScreenOpensItsCaptionsAtTheHeardFrame() {
        CaptionGuideActivity screen = captions(CAPTIONS, 5.5).get();
        assertEquals(GREEN, colour(screen.binding.captionImage));
        assertEquals(View.INVISIBLE, screen.binding.captionPlaceholder.getVisibility());
        Host.settle(4500);
        assertEquals(BLUE, colour(screen.binding.captionImage));
    }

    @Test
    public void aLaterHeardPositionResyncsTheCaptionsAndTheEndClosesTheScreen() {
        CaptionGuideActivity screen = captions(CAPTIONS, 1).get();
        assertEquals(RED, colour(screen.binding.captionImage));
        sapkitJNI.hear(17.5);
        Host.settle(700);
        assertEquals(YELLOW, colour(screen.binding.captionImage));
        await(screen::isFinishing, 3500);
        assertTrue(screen.isFinishing());
        assertEquals(EVX_APP_STATE.stop, TopApplication.recognitionManager.getState2());
    }

    @Test
    public void aScreenForAnUnknownMovieClosesAtOnceAndLeavesTheRecognizerListening() {
        listening(CAPTIONS);
        // A title that the catalogue no longer holds, as when a restored screen outlived a catalogue update.
        Intent unknown = new Intent(app, CaptionGuideActivity.class).putExtra("movieTitleId", 999);
        ActivityController<CaptionGuideActivity> screen = Robolectric.buildActivity(CaptionGuideActivity.class, unknown).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        Host.settle(300);
        assertEquals(EVX_APP_STATE.recognizing, TopApplication.recognitionManager.getState2());
    }

    @Test
    public void aTouchShowsTheAdjustmentsWhichStopAtTheirBoundsAndTheCloseButtonLeaves() {
        CaptionGuideActivity screen = captions(CAPTIONS, 6).get();
        CaptionGuideBinding b = screen.binding;
        b.captionImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 45, 0));
        assertEquals(View.VISIBLE, b.navigationArea.getVisibility());
        for (int i = 0; i < 3; i++) {
            b.sizePlusButton.performClick();
        }
        assertEquals(screen.getString(R.string.size_large), b.sizeValue.getText().toString());
        assertEquals(-0.1f, b.guideLineStart.getGuidelinePercent(), 1e-6);
        for (int i = 0; i < 3; i++) {
            b.sizeMinusButton.performClick();
        }
        assertEquals(screen.getString(R.string.size_small), b.sizeValue.getText().toString());
        for (int i = 0; i < 12; i++) {
            b.brightnessMinusButton.performClick();
            b.positionUpButton.performClick();
        }
        assertEquals("10%", b.brightnessValue.getText().toString());
        assertEquals("+6", b.positionValue.getText().toString());
        assertEquals(0.4f, b.guideLineBottom.getGuidelinePercent(), 1e-6);
        for (int i = 0; i < 12; i++) {
            b.brightnessPlusButton.performClick();
            b.positionDownButton.performClick();
        }
        assertEquals("100%", b.brightnessValue.getText().toString());
        assertEquals("-1", b.positionValue.getText().toString());
        assertEquals(View.VISIBLE, b.navigationArea.getVisibility());
        Host.settle(2100);
        assertEquals(View.GONE, b.navigationArea.getVisibility());
        // The remote's centre key cycles the size: small, medium, large, then small again.
        for (int i = 0; i < 3; i++) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        assertEquals(screen.getString(R.string.size_small), b.sizeValue.getText().toString());
        b.button.performClick();
        assertTrue(screen.isFinishing());
    }

    /** Where a view lies in its parent, as fractions of the parent's width and height. */
    private static float[] box(View view) {
        View parent = (View) view.getParent();
        return new float[]{(float) view.getLeft() / parent.getWidth(), (float) view.getTop() / parent.getHeight(),
                (float) view.getRight() / parent.getWidth(), (float) view.getBottom() / parent.getHeight()};
    }

    @Test
    public void aPresentationDisplayTakesTheCaptionsInTheSameBoxAndGivesThemBackWhenRemoved() {
        CaptionGuideActivity screen = captions(CAPTIONS, 6).get();
        screen.binding.sizeMinusButton.performClick();
        screen.binding.brightnessMinusButton.performClick();
        // The host's part: an external display that takes presentations.
        int display = ShadowDisplayManager.addDisplay("w640dp-h360dp", Display.TYPE_EXTERNAL);
        Host.settle(1100);
        SecondaryPresentation presentation = screen.getPresentationDialog();
        assertTrue(presentation != null && presentation.isShowing());
        assertEquals(screen.captionBitmap, shown(presentation.binding.captionImage));
        assertArrayEquals(box(screen.binding.captionImage), box(presentation.binding.captionImage), 0.01f);
        View dim = presentation.binding.brightnessOverlay;
        assertEquals(((ColorDrawable) screen.binding.brightnessOverlay.getBackground()).getColor(), ((ColorDrawable) dim.getBackground()).getColor());
        assertEquals(1f, dim.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, screen.binding.captionImage.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.captionPlaceholder.getVisibility());
        ShadowDisplayManager.removeDisplay(display);
        Host.settle(1100);
        assertNull(screen.getPresentationDialog());
        assertEquals(screen.captionBitmap, shown(screen.binding.captionImage));
    }

    @Test
    public void aVideoMoviePlaysFromTheHeardPositionOnEitherDisplayUntilRecognitionTimesOut() {
        CaptionGuideActivity screen = captions(VIDEO, 6).get();
        VideoPlayer player = screen.player;
        assertEquals(View.VISIBLE, screen.binding.playerView.getVisibility());
        assertEquals(player, screen.binding.playerView.getPlayer());
        assertEquals(Player.STATE_READY, player.playbackState());
        assertTrue(player.playWhenReady());
        assertEquals(7500, player.currentPosition(), 1500);
        ShadowDisplayManager.addDisplay("w640dp-h360dp", Display.TYPE_EXTERNAL);
        Host.settle(1100);
        assertEquals(player, screen.getPresentationDialog().binding.playerView.getPlayer());
        assertNull(screen.binding.playerView.getPlayer());
        // Nothing more is recognised: after the movie's recog_timeout (2 s) the screen gives up.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.PLAYBACK_ERROR_MESSAGE), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(screen.player);
        assertNull(screen.getPresentationDialog());
    }
}
