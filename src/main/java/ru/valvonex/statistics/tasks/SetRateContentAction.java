/*
 * Submits one content rating through Requester.rateVideo with the stored content id, rating,
 * value, site id and reset flag, and returns its boolean as the task outcome.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.persisttask.PersistTask;

public class SetRateContentAction implements PersistTask {
    @Value
    public int contentId;
    @Value
    public int rating;
    @Value
    public int value;
    @Value
    public int siteId;
    @Value
    public boolean reset;
    @Value
    public String key = String.valueOf(System.nanoTime());

    @Override
    public boolean execute() {
        try {
            return Requester.rateVideo(contentId, rating, value, siteId, reset);
        } catch (Exception e) {
            // Exceptions are logged and reported as false, the same as a refused rating.
            L.logException(e);
            return false;
        }
    }

    @Override
    public String getKey() {
        return key;
    }
}
