package com.galbero.logger;

import static org.junit.Assert.assertTrue;

import com.galbero.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Job: stored log entries upload to the stand-in's "logs" URL and leave the store once accepted. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void storedLogsUploadToLogsUrl() throws Exception {
        try (ApiServer server = new ApiServer()) {
            LogManager logManager = new LogManager(RuntimeEnvironment.getApplication(), new LogcatLogger(),
                    Collections.emptyList(), Collections.emptyList());
            logManager.info("LogUploadTest", "player started channel 101");
            logManager.start(server.url("logs"), 1, TimeUnit.SECONDS);

            LogDatabase store = new LogDatabase(RuntimeEnvironment.getApplication());
            long deadline = System.currentTimeMillis() + 15_000;
            while (System.currentTimeMillis() < deadline && !(uploaded(server) && store.getLogsBefore(new Date(), 256).isEmpty())) {
                // The first upload hands the repeating schedule to the main looper (paused under Robolectric).
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            logManager.stop();
            assertTrue(server.logUploads.toString(), uploaded(server));
            assertTrue(store.getLogsBefore(new Date(), 256).isEmpty());
        }
    }

    private static boolean uploaded(ApiServer server) {
        return server.logUploads.stream().anyMatch(b -> b.contains("player started channel 101"));
    }
}
