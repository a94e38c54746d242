/*
 * Sends one request through StatisticsLayer.requestIviUrl, built from a fixed counter prefix and
 * the playend suffix, then logs it.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.StatisticsLayer;

public class TnsVideoFinishSendAction extends BaseStatSendAction {

    @Override
    public void send() throws Exception {
        StatisticsLayer.requestIviUrl("http://www.tns-counter.ru/V13a****ACCOUNT_ID/ru/CP1251/tmsec=", "_playend/");
        L.logDebugWithTag("<statistics>", "sending video finish");
    }
}
