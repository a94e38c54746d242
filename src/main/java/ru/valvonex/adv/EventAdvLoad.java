/*
 * Plain data holder with only public fields and no behaviour, grouping an ad load's URL, pixel
 * audits, timeouts, listener and factories with fields for its result, cancellation, error and
 * retry count.
 */
package ru.valvonex.adv;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;

public class EventAdvLoad {
    public String advUrl;
    public PixelAudit[] pixelAudits;
    public AdvTimeoutParams timeoutParams;
    public AdvProblemContext.AdvErrorListener errorListener;
    public Adv adv;
    public boolean isLoaded;
    /**
     * Typed as Object, like extra, so readers must cast to whatever type the code that fills it
     * stored.
     */
    public Object loadResult;
    public boolean isCancelled;
    public String errorMessage;
    public int retryCount;
    public RpcContext rpcContext;
    public Object extra;
    public String[] requestUrls;
    public RpcAdvContextFactory advContextFactory;
    public IAdvDatabase.Factory advDatabaseFactory;
    public int blockIndex;
    public AdvBlockType blockType;
}
