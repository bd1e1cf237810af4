package com.rentetix.hellomovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetix.sapkit.core.sapkitJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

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
            if (System.getProperty("hear") != null) {
                sapkitJNI.hear(new File(System.getProperty("hear")));
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
            String passcode = System.getProperty("passcode");
            List<String> menu = new ArrayList<>(List.of(System.getProperty("menu", "").split(",")));
            menu.remove("");
            for (int step = 0; step < 20 && screen != null; step++) {
                grantRequestedPermissions(screen);
                Host.settle(1500);
                print(screen.get());
                Intent next = Host.nextStartedActivity(screen.get());
                if (next == null && passcode != null && screen.get() instanceof PasscodeActivity) {
                    EditText field = screen.get().findViewById(R.id.settingPassword);
                    System.out.println("  (typing passcode " + passcode + ")");
                    field.setText(passcode);
                    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    passcode = null;
                    Host.settle(6000);
                    print(screen.get());
                    next = Host.nextStartedActivity(screen.get());
                }
                if (next == null && !menu.isEmpty() && tap(screen.get(), menu.remove(0))) {
                    Host.settle(1500);
                    print(screen.get());
                    next = Host.nextStartedActivity(screen.get());
                }
                if (next == null && menu.isEmpty()) {
                    Host.settle(3000);
                    print(screen.get());
                }
                if (next == null || next.getComponent() == null) {
                    System.out.println(next == null ? "(the screen stays)" : "-> " + next);
                    break;
                }
                System.out.println("-> " + next.getComponent().getShortClassName());
                screen.pause().stop();
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        } finally {
            for (String record : server.records()) {
                System.out.println("[collector] " + record);
            }
            server.stop();
        }
    }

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
            CharSequence label = button instanceof TextView ? ((TextView) button).getText() : button.getContentDescription();
            if (button.isShown() && label != null && label.toString().toLowerCase().contains(word.toLowerCase())) {
                System.out.println("  (tapping " + label + ")");
                return button.performClick();
            }
        }
        return false;
    }

    private static Toast shownToast;

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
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
