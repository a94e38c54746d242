/*
 * Pings the URL held in eventData through IviHttpRequester.pingUrl after logging it; failures
 * follow BaseStatSendAction.execute.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.processor.Value;

public class TnsEventAction extends BaseStatSendAction {
    @Value
    public String eventData;

    @Override
    public void send() throws Exception {
        L.logDebugWithTag("<statistics>", "sending tns data " + eventData);
        IviHttpRequester.pingUrl(eventData);
    }
}
