package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import com.rentetix.hellomovie.moviemanager.Language;
import com.rentetix.hellomovie.moviemanager.LibCipher;
import com.rentetix.hellomovie.moviemanager.LocalMoviePath;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.hellomovie.moviemanager.SecureDownloader;

import org.json.JSONObject;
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

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import app.guide.AppPreferences;
import app.guide.MovieListType;
import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/** The catalogue sync against the stand-in signer and CDN, and the main screen it feeds. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final File CONTENT = new File("stubs/server-content");
    private static final String CATALOGUE = "v2/movie/jimaku_movies.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SignerCdnServer server;

    @Before
    public void start() throws Exception {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        MovieManager.INSTANCE.deleteAllMovie(app);
        server = new SignerCdnServer(CONTENT, SignerCdnServer.DEFAULT_PORT).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private interface Edit {
        void accept(JSONObject top) throws Exception;
    }

    /** A copy of the server's content whose catalogue is edited; serves it from now on. */
    private File serveEdited(Edit edit) throws Exception {
        File root = tmp.newFolder();
        File file = new File(root, CATALOGUE);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), edited(edit));
        server.stop();
        server = new SignerCdnServer(root, SignerCdnServer.DEFAULT_PORT).start();
        return root;
    }

    private static String edited(Edit edit) throws Exception {
        JSONObject top = new JSONObject(Files.readString(new File(CONTENT, CATALOGUE).toPath()));
        edit.accept(top);
        return top.toString();
    }

    private ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSync(main);
        return main;
    }

    private static void awaitSync(ActivityController<MainActivity> main) {
        View overlay = main.get().findViewById(R.id.loading_layout);
        for (long end = System.currentTimeMillis() + 15000; overlay.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            Host.settle(50);
        }
        assertEquals(View.GONE, overlay.getVisibility());
        Host.settle(1000);
    }

    private static String label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private List<String> locales() {
        List<String> locales = new ArrayList<>();
        for (Language language : MovieManager.INSTANCE.getLanguages()) {
            locales.add(language.getLangLocale());
        }
        return locales;
    }

    /** The outcome of one MovieManager.downloadJson call, as its callback hears it. */
    private static final class Sync implements DownloadCallback {
        private volatile String outcome;

        static String run(Application app) {
            Sync sync = new Sync();
            MovieManager.INSTANCE.downloadJson(app, sync);
            for (long end = System.currentTimeMillis() + 15000; sync.outcome == null && System.currentTimeMillis() < end; ) {
                Host.settle(50);
            }
            return sync.outcome;
        }

        @Override
        public void downloadError(int id, int status, String errMsg) {
            outcome = status + " " + errMsg + (Looper.myLooper() == Looper.getMainLooper() ? "" : " (off the main thread)");
        }

        @Override
        public void downloadSuccess(int id, String filepath) {
            outcome = "ok";
        }
    }

    @Test
    public void syncShowsTheLanguagesAndEachMenuButtonOpensItsScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("evx_hm_theater_name_for_jimaku_mengane", "シネマ新宿").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("シネマ新宿", label(main, R.id.theater_name_text));
        assertEquals("Version 1.0", label(main, R.id.version_text));
        awaitSync(controller);
        assertEquals("Language: 日本語", label(main, R.id.language_text));
        assertEquals(List.of("ja", "en"), locales());

        int[] buttons = {R.id.button1, R.id.button2, R.id.coming_soon_button, R.id.testing_button, R.id.help_button, R.id.language_button};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            main.findViewById(id).performClick();
            Intent next = Host.nextStartedActivity(main);
            opened.add(next == null ? "-" : next.getComponent().getShortClassName() + (next.hasExtra("type") ? " " + next.getIntExtra("type", -1) : ""));
        }
        // Caption mode: the voice guide and coming-soon lists stay closed.
        assertEquals(List.of(".MovieListActivity " + MovieListType.Caption.value, "-", "-", ".TestTopActivity", ".HelpActivity", ".LanguageSettingActivity"), opened);
        assertEquals(1f, main.findViewById(R.id.button1).getAlpha(), 0f);
        assertEquals(0.5f, main.findViewById(R.id.button2).getAlpha(), 0f);
    }

    @Test
    public void notModifiedCatalogueIsReadFromTheEncryptedLocalCopy() throws Exception {
        assertEquals("ok", Sync.run(app));
        File local = new File(LocalMoviePath.INSTANCE.getLocalJsonPath(app));
        assertFalse(Files.readString(local.toPath(), StandardCharsets.ISO_8859_1).contains("lang_locale"));
        byte[] served = Files.readAllBytes(new File(CONTENT, CATALOGUE).toPath());
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served))),
                SecureDownloader.INSTANCE.getJsonEtag(app));

        LibCipher.INSTANCE.encrypt(app, local, edited(top -> top.getJSONArray("langs").remove(0)));
        assertEquals("ok", Sync.run(app));
        assertEquals(List.of("en"), locales());

        assertTrue(local.delete());
        assertEquals("1 localJsonがない", Sync.run(app));
        assertEquals("ok", Sync.run(app));
        assertEquals(List.of("ja", "en"), locales());
    }

    @Test
    public void etagMismatchOrRefusedCookieEndsInAnErrorAndKeepsNothing() throws Exception {
        server.setMultipartPartSize(1024);
        assertEquals("699 ETag verification error", Sync.run(app));
        server.stop();
        server = new SignerCdnServer(CONTENT, SignerCdnServer.DEFAULT_PORT, new byte[32]).start();
        server.setSigning(false);
        assertEquals("699 ETag verification error", Sync.run(app));
        assertEquals("0", SecureDownloader.INSTANCE.getJsonEtag(app));
        assertFalse(new File(LocalMoviePath.INSTANCE.getLocalJsonPath(app)).exists());
        assertTrue(locales().isEmpty());
    }

    @Test
    public void offlineTheMainScreenUsesTheLocalCopyOrSaysNoLanguagesAreOffered() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = startMain().get();
        assertEquals("Language: ---", label(main, R.id.language_text));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_no_glasses_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        LibCipher.INSTANCE.encrypt(app, new File(LocalMoviePath.INSTANCE.getLocalJsonPath(app)), edited(top -> { }));
        ShadowDialog.reset();
        main = startMain().get();
        assertEquals("Language: 日本語", label(main, R.id.language_text));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedLocaleStaysIfOfferedElseDefaultLanguageElseEnglish() throws Exception {
        AppPreferences.setLocale("en");
        ActivityController<MainActivity> main = startMain();
        assertEquals("Language: English", label(main.get(), R.id.language_text));

        AppPreferences.setLocale("fr");
        main.pause().resume();
        awaitSync(main);
        assertEquals("ja", AppPreferences.getLocale());

        serveEdited(top -> top.getJSONArray("langs").getJSONObject(0).put("lang_locale", "ko").put("lang_name", "한국어"));
        AppPreferences.setLocale("fr");
        main.pause().resume();
        awaitSync(main);
        assertEquals("en", AppPreferences.getLocale());
        assertEquals("Language: English", label(main.get(), R.id.language_text));
    }

    @Test
    public void newerMajorVersionAsksForTheUpdateAndInstallsTheDownloadedApk() throws Exception {
        File root = serveEdited(top -> top.put("major_android", 61));
        File apk = new File(root, "v2/jimaku_megane/apk_version/61/" + LocalMoviePath.JIMAKUMAGANE_APK);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_update_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0.2f, main.findViewById(R.id.button1).getAlpha(), 0f);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (long end = System.currentTimeMillis() + 15000; install == null && System.currentTimeMillis() < end; ) {
            Host.settle(50);
            install = Host.nextStartedActivity(main);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.rentetix.hellomovie.jimakup.fileprovider/apk/" + LocalMoviePath.JIMAKUMAGANE_APK, install.getData().toString());
        assertEquals(4, main.getContentResolver().openInputStream(install.getData()).readAllBytes().length);

        serveEdited(top -> { });
        controller.pause().resume();
        awaitSync(controller);
        assertEquals(1f, main.findViewById(R.id.button1).getAlpha(), 0f);
    }
}
