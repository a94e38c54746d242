/*
 * Sends one stored content-watched block through the IviJsonRpc instance's reportWatched, signed
 * with keys from RequestSignatureKeysHolder, and then fires event 1188 on the EventBus. Unlike the
 * BaseStatSendAction tasks, it reports false on any exception without checking the network state.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.persisttask.PersistTask;

public class OfflineContentWatchedSendAction implements PersistTask {
    @Value
    public ContentStatisticsBlock statisticsBlock;
    /**
     * A new instance takes its key from the nanosecond clock when it is constructed; getKey
     * returns that key.
     */
    @Value
    public String key = String.valueOf(System.nanoTime());

    public OfflineContentWatchedSendAction() {
    }

    public OfflineContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        this.statisticsBlock = statisticsBlock;
    }

    @Override
    public boolean execute() {
        try {
            sendContentWatched();
            return true;
        } catch (Exception e) {
            L.logException(e);
            return false;
        }
    }

    private void sendContentWatched() throws Exception {
        IviJsonRpc jsonRpc = BaseIviJsonRpc.getInstanceAs(IviJsonRpc.class);
        // Signs with the keys of the id reportWatched puts in its URL: repeatId for a block marked
        // sent, else primaryId once set, else defaultId.
        jsonRpc.reportWatched(statisticsBlock.rpcContext, new JSONObject(statisticsBlock.data), statisticsBlock.timestamp, statisticsBlock.sent,
                RequestSignatureKeysHolder.getKeys(statisticsBlock.rpcContext.getIdForMode(statisticsBlock.sent)));
        L.logDebugWithTag("<statistics>", "sending content.watched");
        // The event is fired only after reportWatched returns normally. If that call throws,
        // execute logs the exception and returns false, and no event is sent.
        EventBus.getInstance().sendEvent(1188);
    }

    @Override
    public String getKey() {
        return key;
    }
}
