package ru.valvonex.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.standin.SdkServer;

/** The SDK's start-up timestamp request, through Requester and IviHttpRequester, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupRequestsTest {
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

    @Test
    public void timestampComesFromTheServer() throws Exception {
        final String timestamp = worker.submit(Requester::fetchStringValue).get(30, TimeUnit.SECONDS);
        assertTrue(String.valueOf(timestamp), Math.abs(Long.parseLong(timestamp) - System.currentTimeMillis() / 1000) < 60);
        assertEquals("GET /mobileapi/timestamp/v5/", server.requests.get(0));
    }
}
