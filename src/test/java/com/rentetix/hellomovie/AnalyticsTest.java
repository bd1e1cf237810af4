package com.rentetix.hellomovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsEvent;
import app.events.cache.PinpointEventCache;
import device.keystore.AndroidKeyStoreProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubserver.SignerCdnServer;

/** Analytics: the events the app records reach the stand-in collector as LogEntry records. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static SignerCdnServer startServer() throws Exception {
        return new SignerCdnServer(new File("stubs/server-content"), SignerCdnServer.DEFAULT_PORT).start();
    }

    private static List<String> eventTypes(SignerCdnServer server) throws Exception {
        List<String> types = new ArrayList<>();
        for (String record : server.records()) {
            types.add(new JSONObject(record).getString("event_type"));
        }
        return types;
    }

    private static void flushEvents() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> PinpointEventCache.INSTANCE.flushEvents(continuation));
    }

    @Test
    public void firstStartAndMenuTapArriveAtTheCollector() throws Exception {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        SignerCdnServer server = startServer();
        try {
            ActivityController<MainActivity> main = Host.syncedMain();
            assertNotNull(Host.menuIntent(main.get(), TestTopActivity.class, -1));
            // Back on the main screen, its next sync flushes the cache.
            main.pause().resume();
            for (long end = System.currentTimeMillis() + 15000; !eventTypes(server).contains("ShowTesting") && System.currentTimeMillis() < end; ) {
                Host.settle(100);
            }
            List<String> types = eventTypes(server);
            assertTrue(types.toString(), types.contains("FirstBoot") && types.contains("ShowTesting"));
            JSONObject record = new JSONObject(server.records().get(types.indexOf("FirstBoot")));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), record.getJSONObject("application").getString("package_name"));
            assertTrue(record.getJSONObject("client").getString("cognito_id").startsWith("ap-northeast-1:"));
            assertEquals("ANDROID", record.getJSONObject("device").getString("platform"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eventsStayWhileTheCollectorIsDownAndGoOnTheNextFlush() throws Exception {
        MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.ShowClosedCaption, "");
        flushEvents();
        assertTrue(PinpointEventCache.INSTANCE.pendingEvents().stream().anyMatch(e -> e.getType() == AnalyticsEvent.ShowClosedCaption));
        SignerCdnServer server = startServer();
        try {
            flushEvents();
            assertTrue(PinpointEventCache.INSTANCE.pendingEvents().isEmpty());
            assertTrue(eventTypes(server).contains("ShowClosedCaption"));
        } finally {
            server.stop();
        }
    }
}
