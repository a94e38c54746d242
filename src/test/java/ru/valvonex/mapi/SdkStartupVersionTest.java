package ru.valvonex.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.valvonex.mapi.SdkStartupRequestsTest.awaitRequests;
import static ru.valvonex.mapi.SdkStartupRequestsTest.load;
import static ru.valvonex.mapi.SdkStartupRequestsTest.paths;
import static ru.valvonex.mapi.SdkStartupRequestsTest.startSdkAndPlayer;

import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.utils.Assert;

/** Faults on the start-up path: the version info and app version whoami gave reach their readers (SdkStartupRequestsTest). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupVersionTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        server.close();
    }

    /** The model layer caches version info per app version; a second load must still give its context the info the ad loader reads. */
    @Test
    public void secondLoadStillLoadsAds() throws Exception {
        final IviPlayer player = startSdkAndPlayer();
        load(player);
        awaitRequests(server, "GET /mad/vast/", 1);
        load(player);
        awaitRequests(server, "GET /mad/vast/", 2);
        assertEquals(server.requests.toString(), 2, Collections.frequency(paths(server), "GET /mad/vast/"));
        player.stop();
    }

    /** The app version whoami gave is the one the media adapter is built with (its DRM parameters need it above 0). */
    @Test
    public void mediaAdapterGetsTheAppVersion() throws Exception {
        final IviPlayer player = startSdkAndPlayer();
        final List<String> asserts = new CopyOnWriteArrayList<>();
        Assert.nonFatalHandler = t -> asserts.add(String.valueOf(t.getMessage()));
        load(player);
        awaitRequests(server, "GET /media/clip.mp4", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // reports reach the handler on the main looper
        assertTrue(server.requests.toString(), paths(server).contains("GET /media/clip.mp4"));
        assertTrue(asserts.toString(), asserts.stream().noneMatch(m -> m.contains("version must be >0")));
        player.stop();
    }
}
