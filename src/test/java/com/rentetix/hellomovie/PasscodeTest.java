package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.security.Security;

import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/** The passcode screen: Enter sends the typed code to the CDN; the theater it names is stored and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    private SignerCdnServer server;

    @Before
    public void start() throws IOException {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        server = new SignerCdnServer(new File("stubs/server-content"), SignerCdnServer.DEFAULT_PORT).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Types the passcode and presses Enter; returns once the screen moved on or showed a message. */
    private static PasscodeActivity type(String passcode) {
        PasscodeActivity activity = Robolectric.setupActivity(PasscodeActivity.class);
        EditText field = activity.findViewById(R.id.settingPassword);
        field.setText(passcode);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !activity.isFinishing() && ShadowToast.getLatestToast() == null; ) {
            Host.settle(100);
        }
        return activity;
    }

    @Test
    public void aGoodPasscodeStoresItsTheaterAndOpensTheMainScreen() {
        PasscodeActivity activity = type("8316");
        Intent next = Host.nextStartedActivity(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Harbor Cinema Yokohama", MovieManager.INSTANCE.getTheater(activity));
        assertEquals("Harbor Cinema Yokohama", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("evx_hm_theater_name_for_jimaku_mengane", null));
    }

    /** 0000 has no file on the CDN (404); 1357 is an expired passcode (410). */
    @Test
    public void aWrongOrExpiredPasscodeShowsTheErrorAndClearsTheField() {
        for (String passcode : new String[]{"0000", "1357"}) {
            ShadowToast.reset();
            PasscodeActivity activity = type(passcode);
            assertEquals(activity.getString(R.string.passcode_incorrect_error), ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) activity.findViewById(R.id.settingPassword)).getText().toString());
            assertNull(Host.nextStartedActivity(activity));
            assertNull(MovieManager.INSTANCE.getTheater(activity));
        }
    }

    @Test
    public void whileInstallsAreNotAllowedItOpensTheUnknownSourcesSettings() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        PasscodeActivity activity = Robolectric.setupActivity(PasscodeActivity.class);
        Intent next = Host.nextStartedActivity(activity);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }
}
