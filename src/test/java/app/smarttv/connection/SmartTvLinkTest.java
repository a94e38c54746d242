package app.smarttv.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbero.logger.LogcatLogger;
import com.galbero.standin.SmartTvPeer;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.CasToken;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.talnemex.tele2.player.SmartTvPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppBuildConfig;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.AppContainer;

/**
 * Smart TV (job 6): the phone connects to a TV through the "ss" socket at the app's default address,
 * the TV's state arrives as a play event, pause and seek from the phone reach the TV and come back as
 * its new state, and a disconnect from the phone ends the link.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTvLinkTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @BeforeClass
    public static void pickPort() throws Exception {
        SmartTvLocalServerTest.pickPort(); // before AppBuildConfig reads it, whichever test runs first
    }

    @Test
    public void phoneConnectsPausesSeeksAndDisconnects() throws Exception {
        // what the application's onCreate does first (the Application class is not in the build yet)
        AppContainer.init(RuntimeEnvironment.getApplication());
        try (SmartTvPeer tv = new SmartTvPeer(AppBuildConfig.SERVER_PORT, "tv-1", "film-7", "12", 600_000)) {
            // signed in: the account's cached user and CAS token (the account repository is the data part's)
            UserInfo user = new UserInfo();
            user.setUID("u-1");
            user.setIID("phone-1");
            UserRepository account = (UserRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{UserRepository.class}, (p, m, a) -> m.getName().equals("getCachedUserInfo") ? user
                            : m.getName().equals("getCasToken") ? new CasToken("cas-1", new Date(System.currentTimeMillis() + 3600_000)) : null);
            // no server-sent URL list yet: the "ss" socket is the built-in default (127.0.0.1, port app.server.port)
            IApiUrlsLocalRepository urls = (IApiUrlsLocalRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IApiUrlsLocalRepository.class}, (p, m, a) -> null);

            SmartTvManager manager = new SmartTvManager(urls, account, new LogcatLogger());
            Connection connection = manager.connectTo("TV-1");
            SmartTvPlayer[] player = new SmartTvPlayer[1];
            connection.addObserver(new ConnectionObserver() {
                @Override public void onConnected(Connection c, ConnectEvent connectEvent, PlayEvent playEvent) {
                    player[0] = new SmartTvPlayer(connection);
                }
                @Override public void onDisconnected(Connection c, boolean manual) { }
                @Override public void onError(Connection c, Throwable error) { }
            });
            await(() -> player[0] != null && player[0].isPlaying());
            assertEquals(ConnectionState.TRANSLATION, manager.getState());
            assertEquals(600_000, player[0].getDuration());

            assertTrue(player[0].pause("film-7", null, 12, null, null, null, null));
            await(() -> player[0].isPause());

            player[0].seekTo(30_000);
            await(() -> player[0].isPlaying());

            connection.disconnect(true);
            await(() -> manager.getState() == ConnectionState.NONE);
            assertEquals(List.of("connect", "play", "play:pause", "play:play"), tv.received.subList(0, 4));
        }
    }
}
