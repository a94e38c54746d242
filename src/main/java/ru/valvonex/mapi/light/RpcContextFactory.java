/*
 * Builds the context objects sent to the light server. createContext fills an RpcContext from its
 * arguments plus the device brand-model and the stored uid. createAdvContext copies fields from an
 * existing RpcContext into an RpcAdvContext and adds counts and previous values read from an
 * IAdvDatabase.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;

public class RpcContextFactory {
    public static RpcContext createContext(int defaultId, int repeatId, int repeatCount, long iviUid, String sessionId, int site) {
        RpcContext createContext = new RpcContext();
        createContext.device = DeviceUtils.getBrandModel();
        createContext.defaultId = defaultId;
        createContext.repeatId = repeatId;
        createContext.repeatCount = repeatCount;
        createContext.uid = PreferencesManager.getUid();
        // Zero means no id: 0 gives null, and 12345 gives "12345".
        createContext.iviUid = iviUid == 0L ? null : String.valueOf(iviUid);
        createContext.session = sessionId;
        // The site argument is stored in contentId.
        createContext.contentId = site;
        return createContext;
    }

    public static RpcAdvContext createAdvContext(RpcContext rpcContext, int repeatCount, IAdvDatabase advDatabase, String uid) {
        Assert.assertNotNullWithMessage("rpcContext == null : 40281A81542A640701542A6407170000", rpcContext);
        Assert.assertNotNullWithMessage("advDatabase == null : 40281A81542A640701542A65F3060001", advDatabase);

        RpcAdvContext advContext = new RpcAdvContext();
        advContext.device = rpcContext.device;
        advContext.defaultId = rpcContext.defaultId;
        advContext.repeatId = rpcContext.repeatId;
        advContext.primaryId = rpcContext.primaryId;
        advContext.repeatCount = rpcContext.repeatCount;
        advContext.plainCount = rpcContext.plainCount;
        advContext.uid = rpcContext.uid;
        advContext.session = rpcContext.session;
        advContext.watchId = rpcContext.watchId;
        // adCount comes from the repeatCount argument, while rpcContext.repeatCount is copied
        // separately above.
        advContext.adCount = repeatCount;
        advContext.advDeviceId = uid;
        // Counts are keyed by the context's watchId and sit outside the try, so their exceptions
        // propagate.
        advContext.shownCampaignIds = advDatabase.getCounts(rpcContext.watchId, "campaign_id");
        advContext.shownOrderIds = advDatabase.getCounts(rpcContext.watchId, "order_id");
        advContext.shownVideoIds = advDatabase.getCounts(rpcContext.watchId, "id");
        // A failure here is only logged. Fields set before it keep their values and later ones
        // stay unset; for example, an exception on "campaign_id" leaves previousSites filled and
        // the other three not.
        try {
            advContext.previousSites = advDatabase.getPreviousData("site");
            advContext.previousCampaigns = advDatabase.getPreviousData("campaign_id");
            advContext.previousOrders = advDatabase.getPreviousData("order_id");
            advContext.previousVideos = advDatabase.getPreviousData("id");
        } catch (Exception e) {
            L.logException(e);
        }
        return advContext;
    }
}
