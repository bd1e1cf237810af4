package com.rentetix.hellomovie;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.rentetix.sapkit.core.sapkitJNI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;

import app.guide.AppPreferences;
import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/** The host's part under Robolectric: answers the system's permission dialogs and lets time pass. */
final class Host {
    private Host() {
    }

    /**
     * Answers the pending permission request of the activity as the user would, granting or refusing all it asks
     * for. Returns the permissions asked for, or null when none was pending.
     */
    static String[] answerPermissionRequest(Activity activity, boolean grant) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            return null;
        }
        shadow.getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        return permissions;
    }

    /** The next activity the app started, past the system's permission dialogs. */
    static Intent nextStartedActivity(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /**
     * Lets the millis of real time pass, as on a device: background work (network, files) runs meanwhile and the
     * main thread's clock keeps in step with the real time, running the work that comes due on it.
     */
    static void settle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000;
        while (keepClock() < end) {
            try {
                Thread.sleep(Math.min(50, Math.max(1, (end - System.nanoTime()) / 1_000_000)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static Application clockApp;
    private static long clockNanos;

    /**
     * Moves the main thread's clock on by the real time that passed since the test last moved it here (its own app
     * starts the count) and runs the work due by then; returns the real time now.
     */
    private static long keepClock() {
        long now = System.nanoTime();
        if (clockApp != RuntimeEnvironment.getApplication()) {
            clockApp = RuntimeEnvironment.getApplication();
            clockNanos = now;
        }
        long millis = (now - clockNanos) / 1_000_000;
        clockNanos += millis * 1_000_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return now;
    }

    /**
     * A phone for the tests that listen: the app's keystore, the microphone granted and hearing nothing, and the
     * stand-in content server started on this machine; returns the server.
     */
    static SignerCdnServer listeningPhone() throws IOException {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        quiet();
        return new SignerCdnServer(new File("stubs/server-content"), SignerCdnServer.DEFAULT_PORT).start();
    }

    /** The microphone hears nothing, and no film has just been watched or contacted (statics outlive a test). */
    static void quiet() {
        sapkitJNI.hear((short[]) null);
        AppPreferences.audioInputSet = false;
        AppPreferences.contactedFlag = false;
    }

    /** Starts the main screen with a stored theater and waits until its catalogue sync hides the loading overlay. */
    static ActivityController<MainActivity> syncedMain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("jimakumegane_theater_name", "Cinema").putInt("jimakumegane_theater_id", 3).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSync(main.get());
        return main;
    }

    static void awaitSync(MainActivity main) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline && main.binding.loadingLayout.getVisibility() == View.VISIBLE) {
            settle(100);
        }
    }

    /** Taps the main screen's menu buttons as a user looking for a screen would; the first one that opens it. */
    static Intent menuIntent(MainActivity main, Class<?> screen, int listType) {
        for (View button : main.getWindow().getDecorView().getTouchables()) {
            button.performClick();
            for (Intent next; (next = nextStartedActivity(main)) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName()) && next.getIntExtra("type", -1) == listType) {
                    return next;
                }
            }
        }
        return null;
    }

    /** A copy of the stand-in server's content in the folder, for a test to change; returns the folder. */
    static Path copyContent(Path to) throws IOException {
        Path source = Paths.get("stubs/server-content");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(from, target);
                }
            }
        }
        return to;
    }

    /** Gives one movie of the content's catalogue the fields (name, value, name, value ...). */
    static void editMovie(Path content, int movie, Object... fields) throws Exception {
        Path catalogue = content.resolve("v2/movie/jimaku_movies.json");
        JSONObject top = new JSONObject(Files.readString(catalogue));
        JSONArray movies = top.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++) {
            for (int f = 0; f < fields.length && movies.getJSONObject(i).getInt("title_id") == movie; f += 2) {
                movies.getJSONObject(i).put((String) fields[f], fields[f + 1]);
            }
        }
        Files.writeString(catalogue, top.toString());
    }
}
