/*
 * Handles ad-loading bus messages. Message 18400 builds an AdvLoader from the EventAdvLoad
 * payload, stores it in the payload's extra field and loads. Message 18403 repeats the load with
 * the loader already stored there. Results return to the bus as 18401 on success or 18402 after an
 * error, and each request-URL callback is forwarded as 18405.
 */
package ru.valvonex.adv;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;

public class AdvLayer implements EventBus.ModelLayerInterface {
    /**
     * Created lazily by the first 18400 message and then shared as the wait thread of every loader
     * this layer builds.
     */
    private HandlerThread loaderThread;

    private static void loadAdvAndNotify(EventAdvLoad load) {
        final EventBus bus = EventBus.getInstance();
        try {
            AdvLoader loader = (AdvLoader) load.extra;
            load.adv = loader.loadAdv(load.retryCount, (requestUrls) -> {
                load.requestUrls = requestUrls;
                bus.sendMessage(18405, load);
            });
            L.logLevel3("send adv loaded msg " + load.adv);
            if (bus != null) {
                bus.sendMessage(18401, load);
            }
        } catch (Exception e) {
            // On failure the error listener is told first, then the bus receives 18402 with the
            // same event.
            load.errorListener.onAdvError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR, e.getMessage(), null, 0, 0, null);
            L.logException(e);
            L.logErrorTagged("ADV", e);
            L.logLevel3("send adv error msg");
            if (bus != null) {
                bus.sendMessage(18402, load);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18400: {
                if (loaderThread == null) {
                    loaderThread = new NamedThreadFactory("adv_request_wait").newHandlerThread();
                }
                final EventAdvLoad load = (EventAdvLoad) msg.obj;

                final AdvLoader loader = new AdvLoader(load.advUrl, load.rpcContext, load.blockIndex, load.blockType, load.pixelAudits,
                        load.advContextFactory, load.advDatabaseFactory, load.errorListener,
                        load.isLoaded, load.timeoutParams, load.isCancelled,
                        load.errorMessage, loaderThread);

                load.extra = loader;

                loadAdvAndNotify(load);
                break;
            }
            case 18403: {
                loadAdvAndNotify((EventAdvLoad) msg.obj);
                break;
            }
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }

    @Override
    public void onCreate(Context context) {
    }
}
