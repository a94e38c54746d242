package com.talnemex.tele2.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.vod.control.SeekListener;

/**
 * Watch a channel (job 1, player core): LivePlayer starts the HLS player on the channel URL and the
 * player's state changes reach the presenter's listener through LivePlayer.sendOnStateChange (the
 * player calls back the class it is handed by name).
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/live/ch1/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\nhigh.m3u8\n");
        String media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n#EXT-X-ENDLIST\n";
        serve("/live/ch1/low.m3u8", media);
        serve("/live/ch1/high.m3u8", media);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/live/ch1/master.m3u8";
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void playsChannelAndReportsStates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LivePlayer player = new LivePlayer(context, context.getApplicationInfo().nativeLibraryDir, "iid-1", 0, null);
        List<Integer> states = new CopyOnWriteArrayList<>();
        player.addVideoListener(new SeekListener() {
            @Override
            public void onSeekPosition(long currentPosition) {
            }

            @Override
            public void onSeekStep(int state) {
                states.add(state);
            }
        });
        player.setVideoPath(url);
        player.start(0);
        for (int i = 0; i < 100 && !states.contains(2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("states " + states, states.contains(1) && states.contains(2));
        assertTrue(player.isPlaying());
        assertEquals(20000, player.getDuration());
        assertEquals(720, player.getCurHeight());

        player.seekTo(15000);
        assertTrue(player.getCurrentPosition() >= 15000);
        assertTrue(player.pause());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPause());
        player.stop();
    }
}
