package ru.valvonex.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.models.AppLog;
import ru.valvonex.sdk.IviPlayerFactory;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.storage.db.DatabaseLogger;
import ru.valvonex.tools.SerializableHttpCookie;

/**
 * The SDK's start-up requests from the program's start: MainApplication's initializers (DownloadModuleInit) call
 * IviSdk.init and setPartner with the app's vendor tag, then the first player load (as IviPlaybackController).
 * init itself only configures; the load asks whoami, takes the server's actual app version as the SDK's version code, then appversioninfo, and the descriptor
 * request fetches the server timestamp it signs with (cached by the SDK for 8 minutes, so this class holds only
 * the first load of its JVM; faults on the same path: SdkStartupVersionTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupRequestsTest {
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

    static List<String> paths(SdkServer server) {
        final List<String> paths = new ArrayList<>();
        synchronized (server.requests) {
            server.requests.forEach(r -> paths.add(r.replaceAll("\\?.*", "")));
        }
        return paths;
    }

    /** The SDK as the program's start left it (IviSdk.init and setPartner ran in MainApplication.onCreate), and a player. */
    static IviPlayer startSdkAndPlayer() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        return IviPlayerFactory.create(activity, layout, Color.BLACK, null, null, 0);
    }

    static void load(IviPlayer player) {
        player.loadContent(20000, "0123456789abcdef", "1111111111111111", "2222222222222222", "session-1", 100);
    }

    /** Runs the main looper until the stand-in has seen the path the given number of times (40 s at most). */
    static void awaitRequests(SdkServer server, String path, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 40000; Collections.frequency(paths(server), path) < count
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void sdkStartAsksWhoAmIVersionInfoAndTimestamp() throws Exception {
        final IviPlayer player = startSdkAndPlayer();
        assertTrue(server.requests.toString(), server.requests.isEmpty());
        load(player);
        awaitRequests(server, "GET /mobileapi/video/get/v7/", 1);
        final List<String> paths = paths(server);
        final int whoAmI = paths.indexOf("GET /mobileapi/geocheck/whoami/v6/");
        final int versionInfo = paths.indexOf("GET /mobileapi/appversioninfo/v5/");
        final int timestamp = paths.indexOf("GET /mobileapi/timestamp/v5/");
        assertTrue(paths.toString(), whoAmI >= 0 && versionInfo > whoAmI && timestamp > versionInfo);
        // whoami carries the app's version and the partner tag; its actual version becomes the SDK's
        assertTrue(server.requests.get(whoAmI), server.requests.get(whoAmI).matches(".*app_version=20000.*")
                && server.requests.get(whoAmI).contains("tele2=1"));
        assertEquals(20001, IviSdk.getAppVersionCode());
        assertTrue(server.requests.get(versionInfo), server.requests.get(versionInfo).contains("tele2=1"));
        player.stop();
    }

    @Test
    public void sessionStaysOutOfTheAppLog() throws Exception {
        final List<AppLog> logs = new ArrayList<>();
        AppLogger.getInstance().setDelegate(logs::add);
        IviPlayerRequester.requestProductOptions(20000, "session-1", 100);
        AppLogger.getInstance().setDelegate(new DatabaseLogger());
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).getAction(), logs.get(0).getAction().contains("id=100") && !logs.get(0).getAction().contains("session-1"));
    }

    /** A cookie the SDK keeps comes back from its serialized form with its name, value, domain and path. */
    @Test
    public void serializedCookieReadsBack() throws Exception {
        final HttpCookie cookie = new HttpCookie("sid", "abc");
        cookie.setDomain(".example.org");
        cookie.setPath("/");
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableHttpCookie(cookie));
        }
        final HttpCookie read = ((SerializableHttpCookie) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject()).getCookie();
        assertEquals("sid=abc .example.org /", read.getName() + "=" + read.getValue() + " " + read.getDomain() + " " + read.getPath());
    }
}
