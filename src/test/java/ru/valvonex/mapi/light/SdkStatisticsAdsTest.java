package ru.valvonex.mapi.light;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.adv.AdvLayer;
import ru.valvonex.adv.EventAdvLoad;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.SingleCookieStore;

/** A pre-roll block loads through the SDK's ad layer and loader; the stand-in's empty VAST gives no ad and no error (statistics: SdkStatisticsTest). */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsAdsTest {
    private SdkServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        // as IviSdk.init does
        PreferencesManager.initialize(RuntimeEnvironment.getApplication());
        SingleCookieStore.setInstance(new SingleCookieStore(RuntimeEnvironment.getApplication()));
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        worker.shutdownNow();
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

        worker.submit(() -> new AdvLayer().handleMessage(Message.obtain(null, 18400, load))).get(30, TimeUnit.SECONDS);

        assertNull(load.adv);
        assertTrue(errors.toString(), errors.length() == 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /mad/vast/")));
    }
}
