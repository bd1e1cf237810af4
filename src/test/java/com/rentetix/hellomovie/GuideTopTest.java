package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import app.features.MovieFiles;
import app.guide.MovieListType;
import stubserver.SignerCdnServer;

/** The guide screen: content download, the start checks (date, location) and the recognition start. */
@RunWith(RobolectricTestRunner.class)
public class GuideTopTest {
    private static final int CAPTIONS = 105;
    private static final int GPS_CAPTIONS = 106;
    private static final int NO_ARCHIVE = 104;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SignerCdnServer server;

    @Before
    public void start() throws Exception {
        server = Host.listeningPhone();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves a copy of the content in which one movie of the catalogue has the given fields; returns the copy. */
    private Path serveEdited(int movie, Object... fields) throws Exception {
        Path copy = Host.copyContent(folder.newFolder().toPath());
        Host.editMovie(copy, movie, fields);
        server.stop();
        server = new SignerCdnServer(copy.toFile(), SignerCdnServer.DEFAULT_PORT).start();
        return copy;
    }

    /** The guide screen of a movie, opened as its list row opens it, once the main screen has synced. */
    private static ActivityController<GuideTopActivity> guideTop(int movie) {
        Host.syncedMain();
        return guideTopOpened(movie);
    }

    private static ActivityController<GuideTopActivity> guideTopOpened(int movie) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideTopActivity.class).putExtra("movieTitleId", movie);
        ActivityController<GuideTopActivity> guide = Robolectric.buildActivity(GuideTopActivity.class, intent).setup();
        Host.settle(500);
        return guide;
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the download prompt with OK and waits for the download to end. */
    private static void download(GuideTopActivity guide, int prompt) {
        AlertDialog dialog = dialog();
        assertEquals(guide.getString(prompt), message(dialog));
        retry(dialog);
    }

    /** Confirms the dialog and waits until the download that it starts ends. */
    private static void retry(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Taken before the main thread runs again: the download may end, and close it, as soon as it does.
        AlertDialog progress = dialog();
        for (long end = System.currentTimeMillis() + 10000; progress.isShowing() && System.currentTimeMillis() < end; ) {
            Host.settle(100);
        }
        Host.settle(500);
    }

    private static EVX_APP_STATE engineState() {
        return TopApplication.recognitionManager.getState2();
    }

    private static String status(GuideTopActivity guide) {
        return guide.binding.statusText.getText().toString();
    }

    @Test
    public void aCaptionMovieFromTheListDownloadsStartsRecognitionAndOpensItsCaptionsOnceTheFilmIsHeard() {
        MainActivity main = Host.syncedMain().get();
        Intent listIntent = Host.menuIntent(main, MovieListActivity.class, MovieListType.Caption.value);
        MovieListActivity list = Robolectric.buildActivity(MovieListActivity.class, listIntent).setup().get();
        Host.settle(1000);
        ViewGroup rows = (ViewGroup) list.binding.recyclerView.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.movie_title_text)).getText().toString().equals("潮騒のうた")) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent intent = Host.nextStartedActivity(list);
        assertEquals(CAPTIONS, intent.getIntExtra("movieTitleId", -1));
        GuideTopActivity guide = Robolectric.buildActivity(GuideTopActivity.class, intent).setup().get();
        Host.settle(500);
        download(guide, R.string.guide_first_download_subtitle);
        Host.settle(1000);
        assertEquals(EVX_APP_STATE.recognizing, engineState());
        assertEquals(guide.getString(R.string.guide_ready_subtitle), status(guide));
        assertNull(Host.nextStartedActivity(guide));
        sapkitJNI.hear(5.0);
        Host.settle(1500);
        Intent captions = Host.nextStartedActivity(guide);
        assertEquals(CaptionGuideActivity.class.getName(), captions.getComponent().getClassName());
        assertEquals(CAPTIONS, captions.getIntExtra("movieTitleId", -1));
        assertTrue(new File(captions.getStringExtra("path"), "time.csv").isFile());
    }

    @Test
    public void aFailedDownloadOrUnpackingOffersARetryAndCancellingEitherDialogClosesTheScreen() throws Exception {
        Path content = serveEdited(NO_ARCHIVE);
        GuideTopActivity guide = guideTop(NO_ARCHIVE).get();
        download(guide, R.string.guide_first_download_voice_guide);
        AlertDialog retry = dialog();
        assertEquals(guide.getString(R.string.guide_download_failed_message), message(retry));
        Files.writeString(content.resolve("v2/movie/104/1/voiceguide.zip"), "not an archive");
        retry(retry);
        assertEquals(guide.getString(R.string.guide_download_failed_message), message(dialog()));
        answer(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(guide.isFinishing());

        GuideTopActivity again = guideTopOpened(NO_ARCHIVE).get();
        answer(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertEquals(EVX_APP_STATE.stop, engineState());
    }

    @Test
    public void aMovieThatHasNotStartedShowsOnlyItsDateAndANewVersionIsOfferedAsAnUpdate() throws Exception {
        ActivityController<GuideTopActivity> first = guideTop(CAPTIONS);
        download(first.get(), R.string.guide_first_download_subtitle);
        leave(first);

        Path content = serveEdited(CAPTIONS, "movie_start", 4070908800L, "subtitle_version", 2);
        Files.createDirectories(content.resolve("v2/movie/105/2"));
        Files.copy(content.resolve("v2/movie/105/1/subtitles.zip"), content.resolve("v2/movie/105/2/subtitles.zip"));
        GuideTopActivity guide = guideTop(CAPTIONS).get();
        download(guide, R.string.guide_update_subtitle);
        assertEquals(guide.getString(R.string.movie_start_date, "2099/01/01"), status(guide));
        assertEquals(View.GONE, guide.binding.touchHintText.getVisibility());
        assertEquals(EVX_APP_STATE.stop, engineState());
    }

    @Test
    public void contentWhoseInfoDoesNotDecodeShowsTheMissingDataNoticeAndItsOkClosesTheScreen() throws Exception {
        ActivityController<GuideTopActivity> first = guideTop(CAPTIONS);
        download(first.get(), R.string.guide_first_download_subtitle);
        leave(first);
        // Cut short, as by a write that did not end.
        Files.writeString(Path.of(MovieFiles.getMoviePath(first.get().movie), "json/info.json"), "{\"totalTime\": 20,");

        GuideTopActivity guide = guideTopOpened(CAPTIONS).get();
        Host.settle(1000);
        assertEquals(guide.getString(R.string.guide_database_missing_message), message(dialog()));
        answer(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(guide.isFinishing());
    }

    private void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The screen asks for a fix a second.
        Host.settle(1100);
    }

    @Test
    public void aGpsMovieStartsOnlyNearATheaterAgainAfterTheScreenIsLeftAndWithoutLocationItCloses() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<GuideTopActivity> guide = guideTop(GPS_CAPTIONS);
        download(guide.get(), R.string.guide_first_download_subtitle);
        locate(34.70, 135.50);
        assertEquals(guide.get().getString(R.string.guide_location_checking), status(guide.get()));
        assertEquals(EVX_APP_STATE.stop, engineState());
        locate(35.6909, 139.7003);
        assertEquals(EVX_APP_STATE.recognizing, engineState());
        // Back from another app: the recognition that the pause kept is back when the next fix starts it again.
        guide.pause().resume();
        locate(35.6910, 139.7004);
        assertEquals(EVX_APP_STATE.recognizing, engineState());
        leave(guide);

        ActivityController<GuideTopActivity> again = guideTopOpened(GPS_CAPTIONS);
        locate(35.6910, 139.7004);
        assertEquals(EVX_APP_STATE.recognizing, engineState());
        leave(again);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<GuideTopActivity> refused = guideTopOpened(GPS_CAPTIONS);
        Host.answerPermissionRequest(refused.get(), false);
        AlertDialog notice = dialog();
        assertEquals(refused.get().getString(R.string.message_location_permission), message(notice));
        answer(notice, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.nextStartedActivity(refused.get()).getAction());
        assertTrue(refused.get().isFinishing());
        assertEquals(EVX_APP_STATE.stop, engineState());
    }

    /** The user leaves the guide screen by its button and confirms. */
    private static void leave(ActivityController<GuideTopActivity> guide) {
        guide.get().binding.actionButton.performClick();
        assertEquals(EVX_APP_STATE.stop, engineState());
        answer(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
    }
}
