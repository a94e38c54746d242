package app.smarttv.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbero.logger.LogcatLogger;
import com.galbero.tv.base.smarttv.connection.LocalWebSocketServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Smart TV (phone side): SmartTvManager starts the phone's own local web socket server on
 * its port 8887, reports CONNECTED when it runs, a TV can open a
 * socket to it, and stopping it reports NONE.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTvLocalServerTest {

    @Test
    public void localServerRunsOnItsPortAndATvConnects() throws Exception {
        SmartTvManager manager = new SmartTvManager(null, null, new LogcatLogger());
        List<ConnectionState> states = new ArrayList<>();
        manager.addStateListener((oldState, newState) -> states.add(newState));
        manager.startServer();
        // the server's callbacks come on the main looper
        for (int i = 0; i < 100 && !states.contains(ConnectionState.CONNECTED); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ConnectionState.CONNECTED, manager.getState());

        WebSocketClient tv = new WebSocketClient(new URI("ws://127.0.0.1:8887")) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        assertTrue(tv.connectBlocking());
        // the TV's socket reports an error (as the library reports one socket's): the server runs on, still CONNECTED
        Field field = SmartTvManager.class.getDeclaredField("server");
        field.setAccessible(true);
        LocalWebSocketServer server = (LocalWebSocketServer) field.get(manager);
        server.onError(server.getConnections().iterator().next(), new IOException("Connection reset"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionState.CONNECTED, manager.getState());
        tv.closeBlocking();

        manager.stopServer();
        assertEquals(ConnectionState.NONE, manager.getState());
    }
}
