package com.galbero.tv.livetv.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.base.data.network.Cleanable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di.AppContainer;
import app.livetv.data.remote.RemoteServices;

/**
 * Live statistics: a statistic URL handed to VitrinaStatisticIntentService is sent from the
 * service's worker with its placeholders filled (stream and event time stamps, content second, device
 * type) and reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class VitrinaStatisticsTest {

    @Test
    public void statisticUrlIsFilledAndSent() throws Exception {
        try (ApiServer server = new ApiServer()) {
            // as LiveTvBindings registers the live network services (the bindings are not in the build yet)
            AppContainer.getRegistry().register(Cleanable.class, "liblivetv", RemoteServices.class, null, 1, true);
            String url = server.url("views") + "v1/tns/{{STREAM_TS}}/{{EVENT_TS}}/{{CONTENT_SEC}}/{{DEVICE_TYPE}}{{UNKNOWN}}.json";

            VitrinaStatisticIntentService.startSendToUrl(url, 100, 200, 30);
            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildIntentService(VitrinaStatisticIntentService.class, started).handleIntent();

            assertTrue(server.requests.toString(), server.requests.contains("GET /views/v1/tns/100/200/30/mobile.json"));
        }
    }
}
