package com.rentetix.hellomovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.sapkitJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.guide.AppPreferences;
import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/**
 * Starts the app under Robolectric, its host here: the stand-in content server on this machine, then the launcher
 * activity. It plays the host's part (grants each permission the app asks for, opens each activity the app starts)
 * and prints the visible texts and dialogs of every screen, then the analytics records that reached the stand-in
 * collector. With -Dpasscode=CODE it types that passcode on the passcode screen; with -Dmenu=WORD,WORD... it taps, on
 * each screen that stays, the button whose text or description holds the next word; with -Dhear=FILE.wav the
 * microphone hears that sound (the device's part, handed to the engine stand-in).
 * Run: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        SignerCdnServer server = new SignerCdnServer(new File("stubs/server-content"), SignerCdnServer.DEFAULT_PORT).start();
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            String hear = System.getProperty("hear");
            if (hear != null && !hear.matches("[0-9.]+")) {
                sapkitJNI.hear(new File(hear));
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
            passcode = System.getProperty("passcode");
            movie = Integer.getInteger("movie", -1);
            menu = new ArrayList<>(List.of(System.getProperty("menu", "").split(",")));
            menu.remove("");
            Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
            for (int step = 0; step < 30 && screen != null; step++) {
                grantRequestedPermissions(screen);
                Host.settle(1500);
                print(screen.get());
                Intent next = Host.nextStartedActivity(screen.get());
                if (next == null && act(screen)) {
                    continue;
                }
                if (next == null) {
                    Host.settle(3000);
                    print(screen.get());
                    next = Host.nextStartedActivity(screen.get());
                }
                if (next == null && screen.get().isFinishing() && !below.isEmpty()) {
                    // The screen closed: the one below it comes back.
                    screen.pause().stop().destroy();
                    screen = below.pop().restart().resume();
                    System.out.println("<- " + screen.get().getClass().getSimpleName());
                    continue;
                }
                if (next == null || next.getComponent() == null) {
                    System.out.println(next == null ? "(the screen stays)" : "-> " + next);
                    break;
                }
                System.out.println("-> " + next.getComponent().getShortClassName());
                screen.pause().stop();
                below.push(screen);
                knowVideo(next);
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                if (screen.get() instanceof GuideTopActivity && hear != null && hear.matches("[0-9.]+")) {
                    System.out.println("  (the microphone hears the film at " + hear + " s)");
                    sapkitJNI.hear(Double.parseDouble(hear));
                }
            }
        } finally {
            for (String record : server.records()) {
                System.out.println("[collector] " + record);
            }
            server.stop();
        }
    }

    private static String passcode;
    private static int movie;
    private static List<String> menu;

    /** What the user does on a screen that stays: types the passcode, taps the next menu word, opens the movie. */
    private static boolean act(ActivityController<? extends Activity> screen) {
        Activity activity = screen.get();
        if (passcode != null && activity instanceof PasscodeActivity) {
            EditText field = activity.findViewById(R.id.settingPassword);
            System.out.println("  (typing passcode " + passcode + ")");
            field.setText(passcode);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            passcode = null;
            Host.settle(4500);
            return true;
        }
        if (movie != -1 && activity instanceof MainActivity) {
            Movie chosen = MovieManager.INSTANCE.getMovie(movie, activity);
            movie = -1;
            if (chosen.getContentType() == ContentType.SUBTITLE) {
                // The menu's caption list, then the movie's row in it.
                menu.addAll(0, List.of("captions", chosen.getName()));
            } else {
                // The voice-guide list is off in caption mode: the main screen opens a pinned title on its next sync.
                System.out.println("  (pinning " + chosen.getName() + ")");
                AppPreferences.setPinningId(chosen.getTitleId());
                screen.pause().resume();
            }
            return true;
        }
        if (activity instanceof GuideTopActivity && !downloadAnswered) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && owner(dialog.getContext()) == activity && dialog instanceof AlertDialog) {
                    System.out.println("  (answering OK)");
                    downloadAnswered = true;
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        if (activity instanceof AudioGuideActivity && !activity.isFinishing()) {
            // The guide plays in step with the film it heard: its play position, until its end.
            AudioGuideActivity guide = (AudioGuideActivity) activity;
            for (int waited = 0; waited < 30 && !guide.isFinishing(); waited++) {
                Host.settle(1000);
                System.out.println("  (the guide plays at " + guide.sentOffset * guide.pollIntervalMs / 1000.0 + " s)");
            }
            System.out.println(guide.isFinishing() ? "  (the guide ended)" : "  (the guide plays on)");
            return false;
        }
        return !menu.isEmpty() && tap(activity, menu.remove(0));
    }

    private static boolean downloadAnswered;

    /** The user answers each permission request with "allow"; the screen then resumes. */
    private static void grantRequestedPermissions(ActivityController<? extends Activity> screen) {
        String[] granted;
        while ((granted = Host.answerPermissionRequest(screen.get(), true)) != null) {
            System.out.println("  (permission granted: " + String.join(", ", granted) + ")");
            screen.pause().resume();
        }
    }

    /** The user taps the first button whose text or description holds the word. */
    private static boolean tap(Activity activity, String word) {
        for (View button : activity.getWindow().getDecorView().getTouchables()) {
            List<String> labels = new ArrayList<>();
            collect(button, labels);
            if (button.getContentDescription() != null) {
                labels.add(button.getContentDescription().toString());
            }
            for (String label : labels) {
                if (button.isShown() && label.toLowerCase().contains(word.toLowerCase())) {
                    System.out.println("  (tapping " + label + ")");
                    return button.performClick();
                }
            }
        }
        return false;
    }

    private static Toast shownToast;

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
        if (activity instanceof CaptionGuideActivity) {
            printCaptions((CaptionGuideActivity) activity);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog.getContext()) == activity) {
                List<String> dialogTexts = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("  [dialog] " + String.join(" | ", dialogTexts));
            }
        }
    }

    /** The host's media framework knows the video of a caption screen's content (the 20 s film), as a device's does. */
    private static void knowVideo(Intent next) {
        if (next.hasExtra("path")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("path") + "movie.mp4"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
    }

    /** What the caption screen shows: the caption frame (its name, colour and size on screen) or the video. */
    private static void printCaptions(CaptionGuideActivity screen) {
        ImageView image = screen.binding.captionImage;
        if (screen.isFinishing()) {
            System.out.println("  (the screen closes)");
        } else if (screen.player != null) {
            System.out.println("  [video] " + (screen.player.playWhenReady() ? "playing from " : "waiting at ") + screen.player.currentPosition() / 1000.0 + " s");
        } else if (screen.captionBitmap != null && image.isShown()) {
            System.out.println("  [caption] " + screen.getCaptionCtr().currentSegmentPath + " #" + Integer.toHexString(screen.captionBitmap.getPixel(0, 0) & 0xFFFFFF).toUpperCase()
                    + " " + image.getWidth() + "x" + image.getHeight());
        }
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
