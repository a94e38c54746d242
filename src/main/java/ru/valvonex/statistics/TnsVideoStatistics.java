/*
 * Declares three callbacks for video start, progress against duration, and finish with context,
 * positions and login id.
 */
package ru.valvonex.statistics;

import ru.valvonex.models.rpc.RpcContext;

public interface TnsVideoStatistics {
    void sendTnsVideoStart(int currentPosition);
    void sendTnsVideoProgress(int currentPosition, int duration);
    void sendTnsVideoFinish(RpcContext rpcContext, int currentPosition, boolean video, int startPosition, int movieDuration, String currentLoginId);
}
