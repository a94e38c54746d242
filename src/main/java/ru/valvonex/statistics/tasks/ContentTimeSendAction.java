/*
 * Stores one playback-time report and sends it via ExtStatisticMethods.sendContentTime, then logs
 * uid, seconds and logtime at level 3. The short constructor delegates to the full one with no
 * profile data, zero err and zero for the last value, so callers without those values still build
 * a complete record.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentTimeSendAction extends BaseStatSendAction {
    @Value
    public String uid;
    @Value
    public int pos;
    @Value
    public String sessionId;
    @Value
    public int logtime;
    @Value
    public int seconds;
    @Value
    public String connection_type;
    @Value
    public String connection_name;
    @Value
    public String content_quality;
    @Value
    public int content_quality_type;
    @Value
    public int content_time;
    @Value
    public String login_data;
    @Value
    public int err;
    @Value
    public int duration;

    public ContentTimeSendAction() {
    }

    public ContentTimeSendAction(final String uid, final int pos, final String sessionId, final int logtime, final int seconds, final String connection_type,
                                 final String content_quality, final int content_quality_type, final String connection_name, final int duration) {
        // For example, a call through this constructor ends with login_data null, err 0 and
        // content_time 0, while the other ten fields take the given values.
        this(uid, pos, sessionId, logtime, seconds, connection_type, content_quality, content_quality_type, connection_name, duration, null, 0, 0);
    }

    public ContentTimeSendAction(final String uid, final int pos, final String sessionId, final int logtime, final int seconds, final String connection_type,
                                 final String content_quality, final int content_quality_type, final String connection_name, final int duration,
                                 final String profile_data, final int err, final int stopReasone) {
        this.uid = uid;
        this.pos = pos;
        this.sessionId = sessionId;
        this.logtime = logtime;
        this.seconds = seconds;
        this.connection_type = connection_type;
        this.content_quality = content_quality;
        this.content_quality_type = content_quality_type;
        // The parameter names do not match the fields: profile_data is stored in login_data and
        // stopReasone in content_time. send forwards those two fields.
        this.login_data = profile_data;
        this.err = err;
        this.content_time = stopReasone;
        this.connection_name = connection_name;
        this.duration = duration;
    }

    @Override
    public void send() throws Exception {
        // uid goes seventh, after content_quality, and content_time follows err. Keep this order
        // aligned with sendContentTime's parameters rather than with the field list.
        ExtStatisticMethods.sendContentTime(pos, sessionId, logtime, seconds,
                connection_type, content_quality, uid, content_quality_type,
                login_data, err, content_time, connection_name, duration);
        L.logLevel3("appuid, ", uid, "sending logger content time Seconds: ", seconds, " Current time: ", logtime);
    }
}
