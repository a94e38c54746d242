/*
 * Record of a statistics payload with its JSON text, timestamp, RPC context and sent and stored
 * flags, plus four fields read under capitalized keys.
 */
package ru.valvonex.models;

import org.json.JSONObject;

import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;

public class ContentStatisticsBlock {
    @Value(jsonKey = "ContentId") public long contentId;
    @Value(jsonKey = "IsRemote") public boolean isRemote;
    @Value(jsonKey = "JsonContext") public String jsonContext;
    @Value(jsonKey = "NeedSend") public boolean needSend;

    @Value
    public String data;
    @Value
    public long timestamp;
    @Value
    public RpcContext rpcContext;
    @Value
    public boolean sent;
    @Value
    public boolean stored;

    public ContentStatisticsBlock() {

    }

    public ContentStatisticsBlock(RpcContext rpcContext, JSONObject json, long timestamp, boolean sent) {
        // The JSON is kept as text, so later changes to the JSONObject do not reach this block.
        this.data = json.toString();
        this.timestamp = timestamp;
        this.rpcContext = rpcContext;
        this.sent = sent;
        // A block built here always starts as not stored, whatever sent is.
        this.stored = false;
    }
}
