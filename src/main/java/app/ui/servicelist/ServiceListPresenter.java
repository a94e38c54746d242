/*
 * Builds the service list for ServiceListView by merging items built from indents with plain
 * services, then keeps it current. resume shows loading and runs a load with fromRam true; its
 * observer shows the result and chains a load with fromRam false, which also runs if the first one
 * fails. After that second load, a Handler repeats it every 15 seconds while any item's input
 * indent is processing, and pause cancels the pending repeat.
 */
package app.ui.servicelist;

import android.os.Handler;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ServiceListPresenter extends BasePresenter {
    private final static String LOG_TAG = BradburyLogger.makeLogTag(ServiceListPresenter.class);
    private final static long REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);

    private final IndentRepository repository;
    private final ServiceListView view;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, here the
     * thread running the fragment's onViewCreated.
     */
    private final Handler handler;

    ServiceListPresenter(IndentRepository repository, ServiceListView view) {
        this.view = Preconditions.checkNotNull(view, " service list view ");
        this.repository = Preconditions.checkNotNull(repository, " repository ");
        this.handler = new Handler();
    }

    /**
     * Reloads the list later while any indent is still being processed.
     */
    private void scheduleRefreshIfProcessing(List<ServiceItem> services) {
        boolean needRefresh = false;
        for (ServiceItem item : services) {
            if (item.getInputIndent() != null && item.getInputIndent().isStatusProcessing()) {
                needRefresh = true;
                break;
            }
        }
        if (needRefresh) {
            scheduleRefresh();
        }
    }

    /**
     * The repository reads run inside map, so they happen at subscription, not when the Single is
     * built. Items are keyed by service id, so of two indents with the same id the later one wins;
     * a null list gives an empty map.
     */
    private Single<Map<Integer, ServiceItem>> loadServiceMap(boolean fromRam) {
        return Single.just(repository).map(repository -> {
            List<Indent> indents = fromRam ? repository.getIndentsList() : repository.getIndents();
            Map<Integer, ServiceItem> result = new HashMap<>();
            if (indents != null) {
                for (Indent indent : indents) {
                    result.put(indent.getServiceId(), new ServiceItem(indent));
                }
            }
            return result;
        });
    }

    private Single<List<ServiceItem>> loadServiceItems(boolean fromRam) {
        return loadServiceMap(fromRam).map(map -> mergeServices(map, fromRam));
    }

    /**
     * A plain service is added only when no indent has its id. Example: indents for ids 2 and 5
     * plus services 1, 2 and 5 give three items, with 2 and 5 built from the indents.
     */
    private List<ServiceItem> mergeServices(Map<Integer, ServiceItem> indents, boolean fromRam) {
        List<ServiceItem> result = new ArrayList<>(indents.values());
        List<ServiceItem> serviceItems =
                fromRam ? repository.getServices() : repository.getServicesCached();
        if (serviceItems != null) {
            for (ServiceItem item : serviceItems) {
                if (!indents.containsKey(item.getId())) {
                    result.add(item);
                }
            }
        }
        // Sorts ascending by getSort, and equal keys compare as 0, so the stable sort keeps their
        // order in result. Example: keys 3, 1, 3 become 1, 3, 3.
        Collections.sort(result, (t1, t2) -> {
            if (t1.getSort() < t2.getSort()) {
                return -1;
            } else {
                return t2.getSort() < t1.getSort() ? 1 : 0;
            }
        });
        return result;
    }

    private void scheduleRefresh() {
        // Clearing every pending callback first keeps at most one refresh queued, however often
        // this runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    /**
     * Its observer checks the new list for processing indents again, so refreshes repeat until
     * none remain or pause runs.
     */
    private final Runnable refreshRunnable =
            () -> executeSingleWith(loadServiceItems(false), new ServicesObserver(false));
    @Override
    public void resume() {
        super.resume();
        view.showLoading();
        executeSingleWith(loadServiceItems(true), new ServicesObserver(true));
    }

    @Override
    public void pause() {
        handler.removeCallbacksAndMessages(null);
        super.pause();
    }

    private final class ServicesObserver extends LoggingMaybeObserver<List<ServiceItem>> {

        private final boolean mFromCache;

        ServicesObserver(boolean fromRam) {
            mFromCache = fromRam;
        }

        @Override
        public void onSuccess(List<ServiceItem> serviceItems) {
            BradburyLogger.logDebug(LOG_TAG, " mFromCache: " + mFromCache + " serviceItems:  not null");
            view.showContent();
            // The fromRam result is shown at once and then replaced by the second load; only the
            // second load decides whether to poll.
            if (mFromCache) {
                view.showServices(serviceItems);
                executeSingleWith(loadServiceItems(false), new ServicesObserver(false));
            } else {
                view.showServices(serviceItems);
                scheduleRefreshIfProcessing(serviceItems);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // A failed first load falls through to the second; only a failed second load hides the
            // spinner and shows the error view.
            if (mFromCache) {
                executeSingleWith(loadServiceItems(false), new ServicesObserver(false));
            } else {
                view.showContent();
                view.showEmpty();
            }
        }
    }
}
