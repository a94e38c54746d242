package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.RequestSignatureKeysHolder;

public class ContentWatchedSendAction extends BaseStatSendAction {
    @Value
    public ContentStatisticsBlock statisticsBlock;

    public ContentWatchedSendAction() {
    }

    public ContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        this.statisticsBlock = statisticsBlock;
    }

    @Override
    public void send() throws Exception {
        // A block already marked sent is signed with the repeatId keys, and a first send with
        // the keys of the id reportWatched puts in its URL for that mode (primaryId once set,
        // else defaultId). The same sent flag also goes to reportWatched.
        final int signKeyId;
        if (statisticsBlock.sent) {
            signKeyId = statisticsBlock.rpcContext.repeatId;
        } else {
            signKeyId = statisticsBlock.rpcContext.getIdForMode(false);
        }

        IviJsonRpc jsonRpc = BaseIviJsonRpc.getInstanceAs(IviJsonRpc.class);
        // Parsing statisticsBlock.data as JSON throws on malformed data.
        jsonRpc.reportWatched(statisticsBlock.rpcContext, new JSONObject(statisticsBlock.data), statisticsBlock.timestamp, statisticsBlock.sent,
                RequestSignatureKeysHolder.getKeys(signKeyId));
        L.logDebugWithTag("<statistics>", "sending content.watched");
    }
}
