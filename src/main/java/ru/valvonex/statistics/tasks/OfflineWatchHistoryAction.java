/*
 * Uploads a batch of offline watch-history items for one profile and token through
 * Requester.saveWatchHistory, and returns that call's boolean directly as the task outcome.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.persisttask.PersistTask;

public class OfflineWatchHistoryAction implements PersistTask {
    @Value
    public int profileId;
    @Value
    public String token;
    @Value
    public WatchHistoryOffline[] historyItems;
    @Value
    public String key = String.valueOf(System.nanoTime());

    public OfflineWatchHistoryAction() {
    }

    public OfflineWatchHistoryAction(final int profileId, final String token, final WatchHistoryOffline[] historyItems) {
        this.profileId = profileId;
        this.token = token;
        this.historyItems = historyItems;
    }

    @Override
    public boolean execute() {
        try {
            return Requester.saveWatchHistory(profileId, token, historyItems);
        } catch (Exception e) {
            // An exception is logged and turned into false, the same result as an unsuccessful
            // save.
            L.logException(e);
            return false;
        }
    }

    @Override
    public String getKey() {
        return key;
    }
}
