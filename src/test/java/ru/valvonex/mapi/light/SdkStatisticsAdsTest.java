package ru.valvonex.mapi.light;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
import ru.valvonex.standin.SdkServer;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;

/** The SDK's ad request on the JSON-RPC "light" server comes back empty when the stand-in has no ad (statistics: SdkStatisticsTest). */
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
    public void adRequestRunsWithNoAd() throws Exception {
        final IviJsonRpc rpc = new IviJsonRpc();
        final RpcAdvContext advContext = new RpcAdvContext();
        advContext.primaryId = 20001;
        final AdvList ads = off(() -> rpc.requestAdvList(advContext, DatabaseStorageSqliteImpl.getInstance(RuntimeEnvironment.getApplication()),
                1, AdvBlockType.PREROLL, 5000, "uuid-1", false));
        assertEquals(0, ads.ads.length);
    }
}
