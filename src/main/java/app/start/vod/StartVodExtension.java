package app.start.vod;

import android.app.Activity;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.talnemex.tele2.contact.ChannelListView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import app.di.AppContainer;
import app.start.data.StartRepository;
import app.start.tv.StartIndentResolver;
import app.start.tv.StartNavigator;

import e.g.k.e_2;

import f.d.a.m.smarttv.ServiceProvider;
import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

import h.a.n;
import h.a.w;

import java.util.List;

/**
 * Start VOD hooks for the smart-TV flow. It finds the service and indent for an item, and it hands
 * playback to the Start player when no channel content is found.
 */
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

    private n<e_2<ServiceItem, Indent>> resolveServiceItems(SmartTvItemInfo item, e_2<ServiceItem, Indent> result)
    {
        // A result with neither service nor indent counts as empty. The item's default service id
        // is then used for a second lookup. Any other result passes through unchanged.
        if (result == null || result.a == null && result.b == null)
        {
            return loadVodItemData(item)
                    .u(ServiceFindResult::getDefaultServiceId)
                    .q((id) -> presenter.zipServiceAndIndent(id));
        }

        return n.just(result);
    }

    private n<e_2<ServiceItem, Indent>> loadServiceItems(int serviceId, SmartTvItemInfo item)
    {
        // Tries the given service id first, and falls back as described in resolveServiceItems.
        return presenter.zipServiceAndIndent(serviceId)
                .flatMap(result -> resolveServiceItems(item, result));
    }

    private w<ServiceFindResult> loadVodItemData(SmartTvItemInfo item)
    {
        // The additional info must be a StartVodItemInfo, or the cast throws.
        StartVodItemInfo info = (StartVodItemInfo) item.getAdditionalInfo();
        // Pairs two lookups: the indent and service items from the repository, and whether the
        // content is free. Movies and trailers always count as not free. For serials, the free
        // flag of the episode chosen by episodeSeason and episodeNumber is used.
        return w.M(w.t(serviceInfo)
                .u(indentRepository -> StartIndentResolver.getIndentAndServiceItems(indentRepository, true)),
                w.t(info)
                        .u(StartVodItemInfo::getPath)
                        .u(vodApi::getVodItem)
                        .o(vodItem -> {
                            if (vodItem.isMovie() || info.isTrailer())
                            {
                                return w.t(Boolean.FALSE);
                            }
                            return w.t(vodItem)
                                    .u(serial -> serial.getSeason(info.episodeSeason))
                                    .u(season -> season.getEpisode(info.episodeNumber))
                                    .u(StartEpisode::isFree);
                        }), e_2::new)
                .o(t -> {
                    e_2<Indent, List<ServiceItem>> found = t.a;
                    Indent indent = found.a;
                    List<ServiceItem> serviceItems = found.b;
                    Boolean isFree = t.b;
                    // The service id comes from the indent when one exists, and otherwise from
                    // pickLowestPriority over the service list. With neither, the lookup fails
                    // with IllegalStateException.
                    if (indent != null)
                    {
                        return w.t(indent)
                                .u(Indent::getServiceId)
                                .u(id -> new ServiceFindResult(id, isFree, indent, serviceItems));
                    }
                    if (!ListUtils.isNullOrEmpty(serviceItems))
                    {
                        return w.t(serviceItems)
                                .o(ServiceProvider::pickLowestPriority)
                                .u(ServiceItem::getId)
                                .u(id -> new ServiceFindResult(id, isFree, indent, serviceItems));
                    }

                    return w.m(new IllegalStateException("indent and services are null"));
                });
    }

    private void refreshVodSeason(SmarttvContent content, int selectedPosition)
    {
        // The saved position is set before the content, so setting the content can use it.
        presenter.setSavedPosition(selectedPosition);
        presenter.getView().showProgress();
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
        // With neither indent nor services, the channel id is used to look them up asynchronously.
        // Otherwise the result is handled at once.
        if (indent == null && ListUtils.isNullOrEmpty(serviceItems))
        {
            n<e_2<ServiceItem, Indent>> o = loadServiceItems(channel, contentItem);
            presenter.executeObservable2(o, presenter.createItemSubscriber(contentItem));
        }
        else
        {
            presenter.handleIndentResult(contentItem, indent, serviceItems);
        }
    }

    @Override
    public void onNotFound(SmartTvItemInfo contentItem)
    {
        // A null item, or extra info of another type, is ignored. Only StartVodItemInfo leads to
        // playback.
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
    public w<ServiceFindResult> findServices(SmartTvItemInfo contentItem)
    {
        return loadVodItemData(contentItem);
    }

    void playVod(StartVodItemInfo vod)
    {
        ChannelListView channelView = presenter.getView();
        Activity activity = channelView.getActivity();
        // Posted through postOnUi. The Start player is opened before the current activity is
        // finished.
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
