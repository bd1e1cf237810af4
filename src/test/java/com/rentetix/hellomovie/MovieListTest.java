package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import app.guide.AppPreferences;
import app.guide.MovieListType;
import device.keystore.AndroidKeyStoreProvider;
import stubserver.SignerCdnServer;

/** The movie lists: rows with thumbnails from the server, search, opening a movie, and the list's branches. */
@RunWith(RobolectricTestRunner.class)
public class MovieListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SignerCdnServer server;

    @Before
    public void keystore() {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the content and lets the main screen sync it (locale ja), then opens the list as the main screen does. */
    private ActivityController<MovieListActivity> open(File content, MovieListType type) throws Exception {
        server = new SignerCdnServer(content, SignerCdnServer.DEFAULT_PORT).start();
        MainActivity main = Host.syncedMain().get();
        main.openMovieList(type, true);
        return show(Host.nextStartedActivity(main));
    }

    private static ActivityController<MovieListActivity> show(Intent intent) {
        ActivityController<MovieListActivity> list = Robolectric.buildActivity(MovieListActivity.class, intent).setup();
        Host.settle(1500);
        return list;
    }

    private static File content() {
        return new File("stubs/server-content");
    }

    /** A copy of the server's content with the catalogue or the files changed. */
    private File copy() throws Exception {
        return Host.copyContent(folder.getRoot().toPath()).toFile();
    }

    private static List<View> rows(MovieListActivity list) {
        ViewGroup rows = (ViewGroup) list.binding.recyclerView.getChildAt(0);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            views.add(rows.getChildAt(i));
        }
        return views;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> titles(MovieListActivity list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.movie_title_text));
        }
        return titles;
    }

    /** The thumbnail's colour: each served thumbnail is one plain colour. */
    private static int colour(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.movie_thumbnail)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theMenuOpensTheCaptionListWithTheCataloguesMovieAndItsThumbnailAndItsButtonCloses() throws Exception {
        server = new SignerCdnServer(content(), SignerCdnServer.DEFAULT_PORT).start();
        MovieListActivity list = show(Host.menuIntent(Host.syncedMain().get(), MovieListActivity.class, MovieListType.Caption.value)).get();
        assertEquals("Captions", list.binding.titleView.getText().toString());
        assertEquals(List.of("星降る港", "潮騒のうた", "灯台のある町", "夕凪の駅"), titles(list));
        View row = rows(list).get(0);
        assertEquals(0xFFC03030, colour(row));
        assertEquals("Showing since 2025/01/01", text(row, R.id.movie_release_date_text));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.movie_type_text).getVisibility());
        assertEquals(View.GONE, list.binding.emptyView.getVisibility());
        list.binding.actionButton.performClick();
        assertTrue(list.isFinishing());
    }

    private static void search(MovieListActivity list, String query) {
        list.binding.searchInput.setText(query);
        list.binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchNarrowsTheListByNameFuriganaOrSearchWordAndShowsTheEmptyViewWithoutMatch() throws Exception {
        MovieListActivity list = open(content(), MovieListType.Audio).get();
        search(list, "星");
        assertEquals(List.of("星降る港"), titles(list));
        search(list, "よあけ");
        assertEquals(List.of("夜明けの列車"), titles(list));
        search(list, "車 夜");
        assertEquals(List.of("夜明けの列車"), titles(list));
        search(list, "海");
        assertEquals(List.of(), titles(list));
        assertEquals(View.VISIBLE, list.binding.emptyView.getVisibility());
    }

    @Test
    public void tappingAMovieOpensItsGuide() throws Exception {
        MovieListActivity list = open(content(), MovieListType.Audio).get();
        rows(list).get(1).performClick();
        Intent next = Host.nextStartedActivity(list);
        assertEquals(GuideTopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("movieTitleId", -1));
    }

    @Test
    public void aGlassesCaptionMovieShowsTheGlassesAlertInsteadOfItsGuide() throws Exception {
        MovieListActivity list = open(content(), MovieListType.Caption).get();
        rows(list).get(0).performClick();
        assertNull(Host.nextStartedActivity(list));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.NO_GLASSES_SUBTITLE_MOVIE_MESSAGE),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theComingSoonListLabelsEachMovieAndItsStartAndOpensNothing() throws Exception {
        MovieListActivity list = open(content(), MovieListType.ComingSoon).get();
        assertEquals(List.of("風のゆくえ"), titles(list));
        View row = rows(list).get(0);
        assertEquals("Captions", text(row, R.id.movie_type_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.movie_type_text).getVisibility());
        assertEquals("From 2099/01/01", text(row, R.id.movie_release_date_text));
        row.performClick();
        assertNull(Host.nextStartedActivity(list));
    }

    @Test
    public void aListWithNoMovieShowsTheEmptyView() throws Exception {
        File content = copy();
        Path catalogue = content.toPath().resolve("v2/movie/jimaku_movies.json");
        Files.writeString(catalogue, Files.readString(catalogue).replaceAll("\"voiceguide_version\": \\d+", "\"voiceguide_version\": 0"));
        MovieListActivity list = open(content, MovieListType.Audio).get();
        assertEquals(List.of(), titles(list));
        assertEquals(View.VISIBLE, list.binding.emptyView.getVisibility());
    }

    @Test
    public void aThumbnailThatFailsToDownloadKeepsThePlaceholder() throws Exception {
        File content = copy();
        Files.delete(content.toPath().resolve("v2/movie/102/1/thumbnail.png"));
        MovieListActivity list = open(content, MovieListType.Audio).get();
        assertEquals(List.of("星降る港", "夜明けの列車"), titles(list));
        ImageView thumbnail = rows(list).get(0).findViewById(R.id.movie_thumbnail);
        assertEquals(R.mipmap.movie_placeholder, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        assertEquals(0xFFD0A020, colour(rows(list).get(1)));
    }

    @Test
    public void aPinnedTitleOpensItsListAndGuideAndAFinishedGuideClosesTheList() throws Exception {
        server = new SignerCdnServer(content(), SignerCdnServer.DEFAULT_PORT).start();
        AppPreferences.setPinningId(104);
        ActivityController<MovieListActivity> list = show(Host.nextStartedActivity(Host.syncedMain().get()));
        Intent guide = Host.nextStartedActivity(list.get());
        assertEquals(GuideTopActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(104, guide.getIntExtra("movieTitleId", -1));
        AppPreferences.audioInputSet = true;
        list.pause().resume();
        assertTrue(list.get().isFinishing());
        assertFalse(AppPreferences.audioInputSet);
    }
}
