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

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.tools.RequestSignatureKeysHolder;

/** The SDK's content-watched statistics on the JSON-RPC "light" server, signed, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsTest {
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
    public void watchedStatisticsReachTheServer() throws Exception {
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
    }
}
