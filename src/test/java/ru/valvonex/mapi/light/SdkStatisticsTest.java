package ru.valvonex.mapi.light;

import static app.test.TestSteps.createSurface;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.sdk.IviPlayerFactory;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerListener;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.tools.RequestSignatureKeysHolder;

/**
 * The SDK's own statistics of a play (IviSdk.init, IviPlayerFactory.create, loadContent): the logger events and
 * the signed content-watched call on the JSON-RPC "light" server reach the stand-in. The watched call is signed
 * with the keys of the app version it names (whoami's actual version, under which loadContent keeps the keys).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsTest {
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

    private boolean watchedReported() {
        synchronized (server.statistics) {
            return server.statistics.stream().anyMatch(s -> s.contains("da.content.watched"));
        }
    }

    @Test
    public void playSendsSignedWatchedStatistics() throws Exception {
        IviSdk.init(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        final AtomicBoolean prepared = new AtomicBoolean();
        final IviPlayerListener listener = (IviPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IviPlayerListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(prepared, args);
                    prepared.compareAndSet(false, method.getName().equals("onPrepared"));
                    return null;
                });
        final IviPlayer player = IviPlayerFactory.create(activity, layout, Color.BLACK, listener, null, 0);
        player.loadContent(20000, "0123456789abcdef", "1111111111111111", "2222222222222222", "session-1", 100);

        boolean surfaceGiven = false;
        // once prepared, the adapter waits for the video surface (as SdkPlaybackTest gives it)
        for (long end = System.currentTimeMillis() + 60000; !watchedReported() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!surfaceGiven && prepared.get()) {
                surfaceGiven = createSurface(layout);
            }
        }
        assertTrue(server.requests.toString(), watchedReported());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /light/?app_version=20001&ts=")
                && r.contains("&sign=")));
        assertTrue(server.requests.toString(), server.requests.contains("POST /logger/content/load/"));
        player.stop();
    }

    /** An offline view replayed later is signed with the keys of the version its URL names (the primary one). */
    @Test
    public void offlineWatchedSignedWithItsUrlVersionKeys() throws Exception {
        IviSdk.init(RuntimeEnvironment.getApplication());
        final RpcContext context = new RpcContext();
        context.defaultId = 30000;
        context.primaryId = 30001;
        RequestSignatureKeysHolder.setKeys(30001, "0123456789abcdef", "1111111111111111", "2222222222222222");

        assertTrue(new OfflineContentWatchedSendAction(new ContentStatisticsBlock(context, new JSONObject(), 60, false)).execute());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /light/?app_version=30001&ts=")));
    }
}
