package ru.valvonex.mapi.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.RequestSignatureKeysHolder;

/**
 * The SDK's statistics and ad requests on the JSON-RPC "light" server, against the stand-in that has no ads.
 * PENDING (not compiled): passes, but after it com.galbero.logger.LogUploadTest times out in the same JVM (the ad
 * request opens DatabaseStorageSqliteImpl); move it to src/test/java once that interaction is understood.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsAdsTest {
    private SdkServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        worker.shutdownNow();
        server.close();
    }

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void statisticsAndAdRequestsRunWithNoAd() throws Exception {
        RequestSignatureKeysHolder.initKeys(20001, "0123456789abcdef", "0011223344556677", "8899aabbccddeeff");
        final IviJsonRpc rpc = new IviJsonRpc();
        final RpcContext context = new RpcContext();
        context.primaryId = 20001;
        off(() -> {
            rpc.reportWatched(context, new JSONObject().put("content_id", 100), 30, false, RequestSignatureKeysHolder.getKeys(20001));
            return null;
        });
        assertEquals(1, server.statistics.size());
        assertTrue(server.requests.toString(), server.requests.get(server.requests.size() - 1).contains("&sign="));
        final RpcAdvContext advContext = new RpcAdvContext();
        advContext.primaryId = 20001;
        final AdvList ads = off(() -> rpc.requestAdvList(advContext, DatabaseStorageSqliteImpl.getInstance(RuntimeEnvironment.getApplication()),
                1, AdvBlockType.PREROLL, 5000, "uuid-1", false));
        assertEquals(0, ads.ads.length);
    }
}
