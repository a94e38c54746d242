package ru.valvonex.mapi.light;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.adv.EventAdvLoad;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.EventBus;

/** A pre-roll block load posted on the SDK's bus runs through its ad layer and loader; the stand-in's empty VAST gives no ad and no error (statistics: SdkStatisticsTest). */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsAdsTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        IviSdk.init(RuntimeEnvironment.getApplication());
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        server.close();
    }

    @Test
    public void adBlockLoadsNoAdWhenStandInHasNone() throws Exception {
        final RpcContext rpc = new RpcContext();
        rpc.versionInfo = new VersionInfo();
        rpc.primaryId = 20001;
        rpc.contentId = 1001;
        rpc.session = "session-1";
        rpc.watchId = "watch-1";
        rpc.uid = "uid-1";
        final EventAdvLoad load = new EventAdvLoad();
        load.advUrl = "1001";
        load.rpcContext = rpc;
        load.blockType = AdvBlockType.PREROLL;
        load.advContextFactory = (context, level) -> new RpcAdvContext();
        load.advDatabaseFactory = () -> DatabaseStorageSqliteImpl.getInstance(RuntimeEnvironment.getApplication());
        load.timeoutParams = AdvTimeoutParams.DEFAULT;
        final StringBuilder errors = new StringBuilder();
        load.errorListener = (type, message, url, orderId, advId, extra) -> errors.append(type).append(message);

        final List<Integer> answers = new CopyOnWriteArrayList<>();
        final Handler.Callback view = msg -> {
            if (msg.obj == load && msg.what != 18400) {
                answers.add(msg.what);
            }
            return false;
        };
        EventBus.getInstance().subscribe(view);
        EventBus.getInstance().post(18400, load);
        for (long end = System.currentTimeMillis() + 30000; answers.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getInstance().unsubscribe(view);

        assertTrue(answers.toString(), answers.contains(18401)); // loaded, not 18402 (failed)
        assertNull(load.adv);
        assertTrue(errors.toString(), errors.length() == 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /mad/vast/")));
    }
}
