/*
 * Sends two requests through StatisticsLayer.requestIviUrl with the same fixed prefix, first the
 * player suffix and then the playstart suffix. If the first throws, the second is not sent.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.StatisticsLayer;

public class TnsVideoStartSendAction extends BaseStatSendAction {

    @Override
    public void send() throws Exception {
        StatisticsLayer.requestIviUrl("http://www.tns-counter.ru/V13a****ACCOUNT_ID/ru/CP1251/tmsec=", "_player/");
        StatisticsLayer.requestIviUrl("http://www.tns-counter.ru/V13a****ACCOUNT_ID/ru/CP1251/tmsec=", "_playstart/");
        L.logDebugWithTag("<statistics>", "sending video start");
    }
}
