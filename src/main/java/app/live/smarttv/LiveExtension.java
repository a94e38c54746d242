/*
 * Adds live-channel handling to the smart-TV presenter it wraps. It decides whether a channel
 * plays through the host's service lookup or through an indent result, and finds a channel's
 * default service through LiveChannelLoader. The presenter calls onSelect, onFound, onNotFound and
 * findServices, while LiveBehavior calls playContentId to start playback and openLiveCatalog to
 * leave for the live player. Every outcome is handed back to host methods rather than kept here.
 */
package app.live.smarttv;

import android.app.Activity;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.util.ListUtils;

import app.livetv.launch.LivePlayerLauncher;

import androidx.core.util.Pair;

import f.d.a.m.smarttv.ServiceProvider;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class LiveExtension implements SmartTvExtension {
    private static final String TAG = LogUtil.tagFor(LiveExtension.class);

    private final SmartTvPresenter host;
    private final LiveChannelLoader loader;

    public LiveExtension(SmartTvPresenter view, IndentRepository repository) {
        this.host = view;
        this.loader = new LiveChannelLoader(repository);
    }

    /**
     * With no indent and no services, the service is resolved from the position and content id and
     * fed to the host's item subscriber. Otherwise the host handles the indent result as it
     * stands.
     */
    private void startLiveOrOpenService(
            String contentId,
            int position,
            SmartTvItemInfo info,
            Indent indent,
            List<ServiceItem> nodes
    ) {
        if (indent == null && ListUtils.isNullOrEmpty(nodes)) {
            this.host.executeObservable(
                    this.resolveServiceById(contentId, position),
                    this.host.createItemSubscriber(info)
            );
        } else {
            this.host.handleIndentResult(info, indent, nodes);
        }
    }

    private Observable<Pair<ServiceItem, Indent>> resolveService(Pair<ServiceItem, Indent> pair, String contentId) {
        // A pair counts if either element is set. Only when both are null does it fall back to the
        // channel's default service: it loads through loadServiceIndent, takes the default id and
        // zips again with that id.
        if (pair != null && (pair.first != null || pair.second != null)) {
            return Observable.just(pair);
        } else {
            return Observable.just(contentId)
                    .flatMapSingle(id -> this.loadServiceIndent(id))
                    .map(SmartTvExtension.ServiceFindResult::getDefaultServiceId)
                    .flatMap(id -> this.host.zipServiceAndIndent(id));
        }
    }

    private Observable<Pair<ServiceItem, Indent>> resolveServiceById(final String contentId, int position) {
        // The position is tried first, and the content id is kept for the fallback.
        return this.host.zipServiceAndIndent(position)
                .flatMap(pair -> this.resolveService(pair, contentId));
    }

    private Single<SmartTvExtension.ServiceFindResult> loadServiceIndent(String channelId) {
        return this.loader.loadChannelWithServices(channelId)
                .flatMap(loaded -> {
                    Indent indent = loaded.b;
                    List<ServiceItem> services = loaded.c;
                    // An indent wins over services, so its service id is used even when services
                    // exist.
                    if (indent != null) {
                        return Single.just(indent)
                                .map(Indent::getServiceId)
                                .map(id -> new SmartTvExtension.ServiceFindResult(id, false, indent, services));
                    }

                    // With no indent, the lowest-priority service picked by ServiceProvider
                    // supplies the id; with neither, the Single fails with IllegalStateException.
                    if (!ListUtils.isNullOrEmpty(services)) {
                        return Single.just(services)
                                .flatMap(ServiceProvider::pickLowestPriority)
                                .map(ServiceItem::getId)
                                .map(id -> new SmartTvExtension.ServiceFindResult(id, false, indent, services));
                    } else {
                        return Single.error(new IllegalStateException("indent and services are null"));
                    }
                });
    }

    private void initializeLive(SmarttvContent item) {
        LogUtil.logDebug(TAG, "initializeLive");
        // Resets the saved position and shows loading, then stores the item as pending content and
        // at index 0.
        this.host.setSavedPosition(0);
        this.host.getView().showLoading();
        this.host.setPendingContent(item);
        this.host.setContentAt(item, 0);
    }

    @Override
    public void onSelect(SmarttvContent item, int position) {
        this.initializeLive(item);
    }

    @Override
    public void onFound(SmartTvItemInfo info, int position, Indent indent, List<ServiceItem> nodes) {
        this.startLiveOrOpenService(info.getContentId(), position, info, indent, nodes);
    }

    @Override
    public void onNotFound(SmartTvItemInfo info) {
        this.openLiveCatalog(info.getContentId(), info.getProvider(), info.getProviders());
    }

    @Override
    public Single<SmartTvExtension.ServiceFindResult> findServices(SmartTvItemInfo info) {
        return this.loadServiceIndent(info.getContentId());
    }

    void playContentId(String id, int defaultServiceId) {
        // Null info, indent and services always take the resolve-by-position branch of
        // startLiveOrOpenService.
        this.startLiveOrOpenService(id, defaultServiceId, null, null, null);
    }

    protected void openLiveCatalog(String contentId, String channelProvider, List<String> channelProviders) {
        final ChannelListView view = this.host.getView();
        // The activity is read before posting; the UI task then launches the live player with no
        // extra argument and finishes that activity.
        final Activity activity = view.getActivity();
        view.postOnUi(() -> {
            LivePlayerLauncher.openLivePlayer(activity, contentId, channelProvider, channelProviders, null);
            activity.finish();
        });
    }

    protected SmartTvPresenter getHost() {
        return this.host;
    }
}
