package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.security.Security;

import device.keystore.AndroidKeyStoreProvider;

/** The help page: opened from the main menu, it shows the app's help URL in its web view until its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void theMainMenuOpensTheHelpPageAndItsButtonClosesIt() {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("jimakumegane_theater_name", "Cinema").putInt("jimakumegane_theater_id", 3).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.help_button).performClick();
        Intent next = Host.nextStartedActivity(main);
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((WebView) help.findViewById(R.id.help_web_view));
        assertEquals(help.getString(R.string.help_url), web.getLastLoadedUrl());
        assertNotNull(web.getWebViewClient());
        assertTrue((help.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        help.findViewById(R.id.help_close_button).performClick();
        assertTrue(help.isFinishing());
    }
}
