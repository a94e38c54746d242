/*
 * Resolves which service should play a Start VOD item and hands playback off to the Start player.
 * When the presenter reports no indent and no services, onFound asks the presenter for a service
 * and indent by channel id. If that comes back empty, it falls back to loadVodItemData, which
 * pairs the indent/service lookup with the episode's free flag and picks a service id from the
 * indent or from the lowest-priority service. findServices exposes the same lookup. onNotFound and
 * the presenter's hide both end in playVod, which opens the Start player and closes the current
 * activity on the UI thread.
 */
package app.start.vod;

import android.app.Activity;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import app.di.AppContainer;
import app.start.data.StartRepository;
import app.start.tv.StartIndents;
import app.start.tv.StartNavigator;

import androidx.core.util.Pair;

import f.d.a.m.smarttv.ServiceProvider;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class StartVodExtension implements SmartTvExtension
{
    private final SmartTvPresenter presenter;
    private final StartRepository vodApi;
    private final IndentRepository serviceInfo;

    StartVodExtension(SmartTvPresenter presenter, IndentRepository serviceInfo)
    {
        this.presenter = presenter;
        this.serviceInfo = serviceInfo;
        this.vodApi = AppContainer.getRegistry().get(StartRepository.class);
    }

    /**
     * A null pair, or one with both sides null, counts as not found, and the default service id
     * from loadVodItemData is zipped with its indent instead; any other pair, even a half-filled
     * one, passes through unchanged.
     */
    private Observable<Pair<ServiceItem, Indent>> resolveServiceItems(SmartTvItemInfo item, Pair<ServiceItem, Indent> result)
    {
        if (result == null || result.first == null && result.second == null)
        {
            return loadVodItemData(item)
                    .map(ServiceFindResult::getDefaultServiceId)
                    .flatMapObservable((id) -> presenter.zipServiceAndIndent(id));
        }

        return Observable.just(result);
    }

    private Observable<Pair<ServiceItem, Indent>> loadServiceItems(int serviceId, SmartTvItemInfo item)
    {
        return presenter.zipServiceAndIndent(serviceId)
                .flatMap(result -> resolveServiceItems(item, result));
    }

    private Single<ServiceFindResult> loadVodItemData(SmartTvItemInfo item)
    {
        // The item's additional info must be a StartVodItemInfo, or the cast throws before any
        // Single is built.
        StartVodItemInfo info = (StartVodItemInfo) item.getAdditionalInfo();
        return Single.zip(Single.just(serviceInfo)
                .map(indentRepository -> StartIndents.getIndentAndServiceItems(indentRepository, true)),
                Single.just(info)
                        .map(StartVodItemInfo::getPath)
                        .map(vodApi::getVodItem)
                        .flatMap(vodItem -> {
                            // Movies and trailers always count as not free; for a series the flag
                            // comes from the episode at info's season and episode numbers, so a
                            // null season or episode fails the lookup.
                            if (vodItem.isMovie() || info.isTrailer())
                            {
                                return Single.just(Boolean.FALSE);
                            }
                            return Single.just(vodItem)
                                    .map(serial -> serial.getSeason(info.episodeSeason))
                                    .map(season -> season.getEpisode(info.episodeNumber))
                                    .map(StartEpisode::isFree);
                        }), Pair::new)
                .flatMap(t -> {
                    Pair<Indent, List<ServiceItem>> found = t.first;
                    Indent indent = found.first;
                    List<ServiceItem> serviceItems = found.second;
                    Boolean isFree = t.second;
                    // An indent wins: its service id is used even when service items are present
                    // as well, e.g. an indent with service 5 plus two service items gives 5.
                    if (indent != null)
                    {
                        return Single.just(indent)
                                .map(Indent::getServiceId)
                                .map(id -> new ServiceFindResult(id, isFree, indent, serviceItems));
                    }
                    if (!ListUtils.isNullOrEmpty(serviceItems))
                    {
                        // Without an indent, the id comes from the service item that
                        // pickLowestPriority returns, and the result carries a null indent.
                        return Single.just(serviceItems)
                                .flatMap(ServiceProvider::pickLowestPriority)
                                .map(ServiceItem::getId)
                                .map(id -> new ServiceFindResult(id, isFree, indent, serviceItems));
                    }

                    // With neither an indent nor services the Single fails, so callers get an
                    // error rather than a default id.
                    return Single.error(new IllegalStateException("indent and services are null"));
                });
    }

    /**
     * Records the position, shows loading and sets the pending content before setContentAt, so all
     * three are already in place when the content switch begins.
     */
    private void refreshVodSeason(SmarttvContent content, int selectedPosition)
    {
        presenter.setSavedPosition(selectedPosition);
        presenter.getView().showLoading();
        presenter.setPendingContent(content);
        presenter.setContentAt(content, selectedPosition);
    }

    @Override
    public void onSelect(SmarttvContent content, int selectedPosition)
    {
        refreshVodSeason(content, selectedPosition);
    }

    @Override
    public void onFound(SmartTvItemInfo contentItem, int channel, Indent indent, List<ServiceItem> serviceItems)
    {
        // A lookup is started only when both the indent and the services are missing; otherwise
        // the presenter handles the given result directly.
        if (indent == null && ListUtils.isNullOrEmpty(serviceItems))
        {
            Observable<Pair<ServiceItem, Indent>> o = loadServiceItems(channel, contentItem);
            presenter.executeObservable(o, presenter.createItemSubscriber(contentItem));
        }
        else
        {
            presenter.handleIndentResult(contentItem, indent, serviceItems);
        }
    }

    @Override
    public void onNotFound(SmartTvItemInfo contentItem)
    {
        // Null items, and items whose info is not a StartVodItemInfo, are ignored.
        if (contentItem == null)
            return;

        Object param = contentItem.getAdditionalInfo();

        if (param instanceof StartVodItemInfo)
        {
            StartVodItemInfo vodItem = (StartVodItemInfo) param;
            playVod(vodItem);
        }
    }

    @Override
    public Single<ServiceFindResult> findServices(SmartTvItemInfo contentItem)
    {
        return loadVodItemData(contentItem);
    }

    /**
     * Also called by StartVodPresenter.hide; the Start player is opened before the current
     * activity is finished, and both steps are posted to the UI thread through postOnUi.
     */
    void playVod(StartVodItemInfo vod)
    {
        ChannelListView channelView = presenter.getView();
        Activity activity = channelView.getActivity();
        Runnable finishActivity = new Runnable()
        {
            @Override
            public void run()
            {
                StartNavigator.openStartPlayer(activity, vod, false, null);
                activity.finish();
            }
        };
        channelView.postOnUi(finishActivity);
    }
}
