/*
 * Holds one buffering-start report for a playback session and, when run, passes it to
 * ExtStatisticMethods.sendContentLoadType4. Its fields and constructor match
 * ContentBufferingSendAction, SeekWaitSendAction and StartLoadingSendAction, which differ only in
 * which load-type method they call and what they log.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class BufferingStartSendAction extends BaseStatSendAction {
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
     * Leaves all fields at their Java defaults; only the key gets a value, from the base class.
     */
    public BufferingStartSendAction() {
    }

    public BufferingStartSendAction(final String uid, final String sessionId, final int pos, final int logtime, final int bytes, final String conn_type,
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
        // The debug label is the same one SeekWaitSendAction logs, so the tagged message after the
        // send is what tells the two apart.
        L.logDebug("appuid, SEND_LOGGER_SEEK_BUFFERING_TIME:", uid);
        // uid is only logged and not sent; the other twelve fields are passed in declaration
        // order, from sessionId to duration.
        ExtStatisticMethods.sendContentLoadType4(sessionId, pos, logtime, bytes, conn_type, quality, vcontent, vlang, login_data, err, connection_name, duration);
        L.logDebugTag(1, "<statistics>", "sending after seek content buffering start");
    }
}
