/*
 * Carries the results of one bandwidth measurement in @Value fields and, when the task runs,
 * passes them to ExtStatisticMethods.sendBandwidthSpeed, logging before and after. What happens
 * when the send fails is decided by BaseStatSendAction.execute.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class BandwSpeedSendAction extends BaseStatSendAction {

    @Value
    public String uid;
    @Value
    public String bandw_test_type;
    @Value
    public int bandw_speed;
    @Value
    public String bandw_conn_type;
    @Value
    public int bandw_time;
    @Value
    public String bandw_filepath;
    @Value
    public int bandw_loaded;
    @Value
    public String connection_name;
    @Value
    public int duration;

    /**
     * Leaves every field at its Java default (null strings, zero ints); the key still gets its
     * nanoTime value from the base class.
     */
    public BandwSpeedSendAction() {
    }

    public BandwSpeedSendAction(final String uid, final String bandw_test_type, final int bandw_speed, final String bandw_conn_type, final int bandw_time,
                                final String bandw_filepath, final int bandw_loaded, final String connection_name, final int duration) {
        this.uid = uid;
        this.bandw_test_type = bandw_test_type;
        this.bandw_speed = bandw_speed;
        this.bandw_conn_type = bandw_conn_type;
        this.bandw_time = bandw_time;
        this.bandw_filepath = bandw_filepath;
        this.bandw_loaded = bandw_loaded;
        this.connection_name = connection_name;
        this.duration = duration;
    }

    @Override
    public void send() throws Exception {
        L.logDebug("appuid, SEND_LOGGER_BANDWIDTH_SPEED:", uid);
        // The argument order differs from the field order: uid goes after bandw_loaded and before
        // connection_name. Keep any change in step with the callee's signature, not with the
        // declarations.
        ExtStatisticMethods.sendBandwidthSpeed(bandw_test_type, bandw_speed, bandw_conn_type, bandw_time, bandw_filepath, bandw_loaded, uid, connection_name, duration);
        L.logDebugWithTag("<statistics>", "sending bandwidth speed");
    }
}
