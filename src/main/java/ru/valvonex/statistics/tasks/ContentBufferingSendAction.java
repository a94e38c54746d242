/*
 * Holds one content-buffering report for a playback session and sends it with
 * ExtStatisticMethods.sendContentLoadType2. It has the same field set as the other content-load
 * tasks in this package.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentBufferingSendAction extends BaseStatSendAction {
    @Value
    public String uid;
    @Value
    public String sessionId;
    @Value
    public int pos;
    @Value
    public int logtime;
    @Value
    public int bytes;
    @Value
    public String conn_type;
    @Value
    public int quality;
    @Value
    public String vcontent;
    @Value
    public String vlang;
    @Value
    public String login_data;
    @Value
    public int err;
    @Value
    public String connection_name;
    @Value
    public int duration;

    /**
     * Leaves all fields at their Java defaults; the key is the only value set, by the base class.
     */
    public ContentBufferingSendAction() {
    }

    public ContentBufferingSendAction(final String uid, final String sessionId, final int pos, final int logtime, final int bytes, final String conn_type,
                                      final int quality, final String vcontent, final String vlang, final String login_data, final int err, final String connection_name, final int duration) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.pos = pos;
        this.logtime = logtime;
        this.bytes = bytes;
        this.conn_type = conn_type;
        this.quality = quality;
        this.vcontent = vcontent;
        this.vlang = vlang;
        this.login_data = login_data;
        this.err = err;
        this.connection_name = connection_name;
        this.duration = duration;
    }

    @Override
    public void send() throws Exception {
        L.logDebug("appuid, SEND_LOGGER_CONTENT_BUFFERING:", uid);
        // uid appears only in the debug line above. The twelve fields from sessionId to duration
        // are passed in declaration order, so adding a field means changing both lists together.
        ExtStatisticMethods.sendContentLoadType2(sessionId, pos, logtime, bytes, conn_type, quality, vcontent, vlang, login_data, err, connection_name, duration);
        L.logDebugTag(1, "<statistics>", "sending content buffering");
    }
}
