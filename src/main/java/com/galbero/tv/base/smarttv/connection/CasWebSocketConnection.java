/*
 * Connects to a TV app through a remote WebSocket service. connect() gathers the base URL, cached
 * user info and a token in one zipped Rx call, validates them, opens a CasSocketClient and starts
 * the 60-second watchdog. Once the socket opens, the client sends a connect event and then a play
 * event. The first play event received back for this app reports the connection, and each such
 * play event goes to play/pause observers. Closes, errors and timeouts go to the BaseConnection
 * notify methods, and the socket field is cleared whenever a disconnect is reported.
 */
package com.galbero.tv.base.smarttv.connection;

import android.text.TextUtils;

import app.di.AppConstants;
import com.galbero.logger.Logger;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.CasToken;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.DisconnectEvent;
import com.galbero.tv.base.smarttv.data.Event;
import com.galbero.tv.base.smarttv.data.EventGson;
import com.galbero.tv.base.smarttv.data.Header;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.NotYetConnectedException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class CasWebSocketConnection extends BaseConnection {

    private static final String TAG = CasWebSocketConnection.class.getSimpleName();
    /**
     * 60 s (60000 ms) are allowed from starting the socket to the first play reply before a
     * timeout is reported.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /**
     * Same logger as the one given to the base class, kept here because the base field is private.
     */
    private final Logger logger2;
    private final String appName;
    private final IApiUrlsLocalRepository urlsRepository;
    private final UserRepository userRepository;
    /**
     * Null before connect() creates a client and again after notifyDisconnected; sendEvent and
     * disconnect branch on this.
     */
    private CasSocketClient socket;

    public CasWebSocketConnection(IApiUrlsLocalRepository urlsRepository,
                                  UserRepository userRepository,
                                  String appName,
                                  Logger logger) {
        super(TAG, logger, TIMEOUT_MILLIS);
        this.urlsRepository = urlsRepository;
        this.userRepository = userRepository;
        this.appName = appName;
        this.logger2 = logger;
    }

    /**
     * getCasToken(true) runs on the io thread when subscribed; its result fills the third slot of
     * the credentials triple.
     */
    private Observable<CasToken> fetchCasToken() {
        return Observable.just(userRepository)
                .map(ur -> ur.getCasToken(true));
    }

    /**
     * zip pairs one value from each source into a Triple of URL, user info and token; an exception
     * in any source ends the stream through onError.
     */
    private Observable<Triple<String, UserInfo, CasToken>> fetchCredentials() {
        return Observable.zip(
                fetchWebSocketUrl(),
                fetchUserInfo(),
                fetchCasToken(),
                Triple::new
        );
    }

    private Observable<UserInfo> fetchUserInfo() {
        return Observable.just(userRepository)
                .map(UserRepository::getCachedUserInfo);
    }

    /**
     * Looks up the URL entry named "ss"; when it is absent the constant default URL is used,
     * otherwise the entry's buildUrl() result.
     */
    private Observable<String> fetchWebSocketUrl() {
        return Observable.just(urlsRepository)
                .map(ur -> com.google.common.base.Optional.fromNullable(ur.findByName("ss")))
                .map(apiUrl -> !apiUrl.isPresent() ? AppConstants.DEFAULT_SS_URL : apiUrl.get().buildUrl());
    }

    /**
     * Returns at once; the outcome arrives later through ConnectSubscriber, which either reports
     * an error or opens the socket.
     */
    @Override
    public void connect() {
        subscribe(fetchCredentials(), new ConnectSubscriber());
    }

    /**
     * With a socket, a disconnect event is sent and closing then leads to onClose and
     * notifyDisconnected; without one, observers are told at once.
     */
    @Override
    public void disconnect(boolean fromUser) {
        if (this.socket != null) {
            this.socket.send(new DisconnectEvent());
            this.socket.closeByUser(fromUser);
        } else {
            notifyDisconnected(fromUser);
        }
    }

    /**
     * Returns false when there is no socket or the client's send fails, and logs the event in both
     * cases.
     */
    @Override
    public boolean sendEvent(Event<?> event) {
        boolean result = false;
        if (this.socket != null) {
            result = this.socket.send(event);
        }
        if (!result) {
            this.logger2.info(TAG, "Failed to send event " + event);
        }
        return result;
    }

    /**
     * The base handling runs first; closing the socket then makes onClose report a disconnect with
     * fromUser false, since closedByUser is unset and the close is local.
     */
    @Override
    void onTimeout() {
        super.onTimeout();
        if (this.socket != null) {
            this.socket.close();
        }
    }

    /**
     * Dropping the socket before the base posts to observers means later sendEvent and disconnect
     * calls see no socket.
     */
    @Override
    void notifyDisconnected(final boolean fromUser) {
        this.socket = null;
        super.notifyDisconnected(fromUser);
    }

    /**
     * Receives the zipped credentials on the main thread and opens a socket only when all three
     * pieces are usable.
     */
    private class ConnectSubscriber extends LoggingObserver<Triple<String, UserInfo, CasToken>> {

        @Override
        public void onNext(Triple<String, UserInfo, CasToken> credentials) {
            super.onNext(credentials);
            final String url = credentials.first;
            // Checks run in the order URL, user info, token; the first failure reports an
            // IllegalArgumentException and nothing is opened.
            if (TextUtils.isEmpty(url)) {
                logger2.warn(TAG, "WS address is empty");
                notifyError(new IllegalArgumentException("WS address is empty"));
            } else if (credentials.second == null) {
                logger2.warn(TAG, "User info is null");
                notifyError(new IllegalArgumentException("User info is empty"));
            } else if (credentials.third == null || TextUtils.isEmpty(credentials.third.getTokenString())) {
                logger2.warn(TAG, "Token is empty");
                notifyError(new IllegalArgumentException("Token is empty"));
            } else {
                // The device header carries the user's UID and IID and the token string; onOpen
                // sends it in the connect event.
                final Header.HeaderBuilder builder = new Header.HeaderBuilder();
                builder.setUid(credentials.second.getUID());
                builder.setIid(credentials.second.getIID());
                builder.setToken(credentials.third.getTokenString());
                final Header deviceInfo = builder.build();
                try {
                    // For example a base URL X becomes X/v1/apps; an invalid result makes the URI
                    // constructor throw URISyntaxException, caught below.
                    final String webSocketUrl = String.format("%s/%s", url, "v1/apps");
                    logger2.debug(TAG, "Start web socket on " + webSocketUrl);
                    socket = new CasSocketClient(webSocketUrl, appName, deviceInfo);
                    socket.connect();
                    // The watchdog starts only after connect() is called, so the 60 s cover the
                    // handshake and the wait for the first play reply.
                    resetWatchdog();
                } catch (Exception error) {
                    logger2.debugWithException(TAG, error.getMessage(), error);
                    notifyError(error);
                }
            }
        }

        /**
         * Failures from any credential source arrive here and are passed to observers unchanged.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            notifyError(e);
        }
    }

    /**
     * Client for one remote session; its callbacks run on the library's own threads and reach
     * observers only through the posting notify methods.
     */
    private class CasSocketClient extends WebSocketClient {

        private final String appName;
        /**
         * Flips from false to true on the first play reply, so notifyConnected fires at most once
         * per client.
         */
        private final AtomicBoolean playStarted;
        private final Gson gson;
        /**
         * Set by closeByUser and consumed by onClose; getAndSet(false) reads and resets it in one
         * step.
         */
        private final AtomicBoolean closedByUser;
        private final Header deviceInfo;

        CasSocketClient(String url, String appName, Header deviceInfo) throws URISyntaxException {
            super(new URI(url), new Draft_6455());
            this.gson = EventGson.createGson();
            this.appName = appName;
            this.deviceInfo = deviceInfo;
            this.playStarted = new AtomicBoolean(false);
            this.closedByUser = new AtomicBoolean(false);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            logger2.debug(TAG, "Closed: " + reason + "; remote=" + remote);
            // Example: closeByUser(true) followed by the local close gives true, any remote close
            // gives true, and the plain close after a timeout gives false.
            final boolean fromUser = this.closedByUser.getAndSet(false) || remote;
            notifyDisconnected(fromUser);
        }

        @Override
        public void onError(Exception ex) {
            logger2.debugWithException(TAG, ex.getMessage(), ex);
            // Closes locally with code -1 before passing the error to observers.
            super.close(-1);

            notifyError(ex);
        }

        @Override
        public void onMessage(String message) {
            try {
                logger2.debug(TAG, "Receive: " + message);
                // EventGson maps the JSON to an Event subtype; a null result is only logged, and
                // malformed JSON is caught below.
                final Event event = this.gson.fromJson(message, Event.class);
                if (event != null) {
                    final Header header = event.getHeader();
                    // Only messages whose header IID equals this client's app name, ignoring case,
                    // go further.
                    if (!this.appName.equalsIgnoreCase(header.getIid())) {
                        return; // ignore message for different app
                    }
                    // The cast relies on EventGson producing a PlayEvent for play events.
                    if ("play".equalsIgnoreCase(event.getEvent())) {
                        final PlayEvent playEvent = (PlayEvent) event;
                        // The first play reply builds a ConnectEvent from that reply's header and
                        // reports the connection before the play itself is forwarded.
                        if (this.playStarted.compareAndSet(false, true)) {
                            final ConnectEvent.ConnectEventBuilder connectBuilder = new ConnectEvent.ConnectEventBuilder();
                            connectBuilder.setHeader(event.getHeader());
                            final ConnectEvent connectEvent = connectBuilder.build();
                            notifyConnected(connectEvent, playEvent);
                        }
                        notifyPlayPause(playEvent);
                    }
                } else {
                    logger2.debug(TAG, "Unknown event type (unparceble)");
                }
            } catch (JsonSyntaxException ex) {
                logger2.debugWithException(TAG, ex.getMessage(), ex);
            }
        }

        /**
         * After the handshake, sends a connect event with the device header, then a play event
         * whose header keeps UID and token but uses the app name as IID. Send failures are only
         * logged inside send.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
            logger2.debug(TAG, "Opened");
            // connect to device
            final ConnectEvent.ConnectEventBuilder connectBuilder = new ConnectEvent.ConnectEventBuilder();
            connectBuilder.setHeader(deviceInfo);
            send(connectBuilder.build());
            // play
            final Header.HeaderBuilder headerBuilder = new Header.HeaderBuilder();
            headerBuilder.setUid(deviceInfo.getUid());
            headerBuilder.setIid(this.appName);
            headerBuilder.setToken(deviceInfo.getToken());
            final Header playHeader = headerBuilder.build();
            final PlayEvent.PlayEventBuilder playBuilder = new PlayEvent.PlayEventBuilder();
            playBuilder.setHeader(playHeader);
            playBuilder.setBody(new PlayEvent.PlayEventBody());
            send(playBuilder.build());
        }

        /**
         * Stores the flag before closing, so onClose can read it.
         */
        void closeByUser(boolean value) {
            this.closedByUser.set(value);
            close();
        }

        /**
         * Serialises with Gson and sends text. It returns false instead of throwing when the
         * socket is not connected or serialisation fails.
         */
        boolean send(Event<?> event) {
            try {
                final String text = this.gson.toJson(event);
                logger2.debug(TAG, "Send: " + event.getEvent());
                this.send(text);
                return true;
            } catch (WebsocketNotConnectedException ignore) {
                logger2.info(TAG, "WebSocket not connected");
            } catch (NotYetConnectedException ignore) {
                logger2.info(TAG, "WebSocket not yet connected");
            } catch (JsonSyntaxException ignore) {
                logger2.info(TAG, "Json syntax exception");
            }
            return false;
        }

    }

}
