package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.security.Security;

import app.guide.AppPreferences;
import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/** The language screen, opened from the main menu after the catalogue sync (locale ja). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private SignerCdnServer server;

    @Before
    public void start() throws Exception {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        server = new SignerCdnServer(new File("stubs/server-content"), SignerCdnServer.DEFAULT_PORT).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static LanguageSettingActivity open(MainActivity main) {
        return Robolectric.buildActivity(LanguageSettingActivity.class,
                Host.menuIntent(main, LanguageSettingActivity.class, -1)).setup().get();
    }

    @Test
    public void tappingALanguageStoresItClosesAndTheMainLabelShowsIt() {
        ActivityController<MainActivity> main = Host.syncedMain();
        assertEquals("Language: 日本語", main.get().binding.languageText.getText().toString());
        LanguageSettingActivity language = open(main.get());
        ViewGroup rows = (ViewGroup) ((ViewGroup) language.binding.primaryView).getChildAt(0);
        assertEquals("English", ((TextView) rows.getChildAt(1).findViewById(R.id.textViewLanguage)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imageViewCheck).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.imageViewCheck).getVisibility());
        rows.getChildAt(1).performClick();
        assertTrue(language.isFinishing());
        assertEquals("en", AppPreferences.getLocale());
        main.pause().resume();
        Host.awaitSync(main.get());
        assertEquals("Language: English", main.get().binding.languageText.getText().toString());
    }

    @Test
    public void theButtonClosesTheScreenAndKeepsTheLanguage() {
        LanguageSettingActivity language = open(Host.syncedMain().get());
        language.binding.button.performClick();
        assertTrue(language.isFinishing());
        assertEquals("ja", AppPreferences.getLocale());
    }
}
