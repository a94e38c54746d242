/*
 * Captures a playback error report, including error code, error text and measured bandwidth, and
 * sends it via ExtStatisticMethods.sendPlaybackError. A failed send is handled by
 * BaseStatSendAction.execute.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemAdaptiveSendAction extends BaseStatSendAction {
    @Value
    public String uid;
    @Value
    public int pos;
    @Value
    public String sessionId;
    @Value
    public String conn_type;
    @Value
    public int err;
    @Value
    public int logtime;
    @Value
    public int bytes;
    @Value
    public String vcontent;
    @Value
    public String vlang;
    @Value
    public String login_data;
    @Value
    public int quality;
    @Value
    public String connection_name;
    @Value
    public String error_code;
    @Value
    public String error_str;
    /**
     * duration is a long here, unlike the int duration in the content-load tasks, and is passed
     * through unchanged.
     */
    @Value
    public long duration;
    @Value
    public int measured_bandwidth;

    public ProblemAdaptiveSendAction() {
    }

    /**
     * The parameter order differs from the fields: vcontent comes before bytes, and login_data and
     * vlang follow quality. Positional calls must follow this list; the connnection_name parameter
     * fills connection_name.
     */
    public ProblemAdaptiveSendAction(final String uid, final int pos, final String sessionId, final String conn_type, final int err, final int logtime, final String vcontent, final int bytes, final int quality,
                                     final String login_data, final String vlang, final String connnection_name, final long duration, final String error_code, final String error_str, final int measured_bandwidth) {
        this.uid = uid;
        this.pos = pos;
        this.sessionId = sessionId;
        this.conn_type = conn_type;
        this.err = err;
        this.logtime = logtime;
        this.bytes = bytes;
        this.vcontent = vcontent;
        this.vlang = vlang;
        this.login_data = login_data;
        this.quality = quality;
        this.connection_name = connnection_name;
        this.duration = duration;
        this.error_code = error_code;
        this.error_str = error_str;
        this.measured_bandwidth = measured_bandwidth;
    }

    @Override
    public void send() throws Exception {
        L.logDebug("appuid, SEND_LOGGER_PROBLEM_ADAPTIVE_PLAY:", uid);
        // uid is passed fifth, between err and logtime, and is also printed in the debug label
        // above.
        ExtStatisticMethods.sendPlaybackError(pos, sessionId, conn_type, err, uid, logtime, vcontent, bytes, quality, login_data, vlang, connection_name, duration, error_code, error_str, measured_bandwidth);
        L.logDebugWithTag("<statistics>", "sending problem play");
    }
}
