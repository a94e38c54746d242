/*
 * Loads the channel list of one group and the EPG of the selected channel, and pushes both to an
 * EpgView. showChannelDetails sets the group and optional selection, starts an EPG load for a
 * given channel, then starts a channel load. The channel callback picks the first channel when
 * none is selected and loads its EPG. EpgCallback either replaces or appends the EPG list,
 * depending on which path created it.
 */
package app.presenter.live;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;
import com.talnemex.tele2.contact.ChannelPlaylistView;
import com.talnemex.tele2.contact.EpgView;
import com.talnemex.tele2.models.app.ChannelWrapper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the channel list and the EPG of the selected channel within one group. groupId and
 * selectedChannel are shared by the loaders; loadChannels captures them when it is built, the
 * EPG loaders read them when they run.
 */
public class ChannelEpgPresenter extends BasePresenter implements ChannelPlaylistView {

    private final EpgView view;
    private final AppDataStore dataSource;

    /**
     * Null until a channel is given or the channel callback selects the first one; its
     * positionInCollection is written by loadChannels.
     */
    private ChannelWrapper selectedChannel;

    private String groupId;

    public ChannelEpgPresenter(EpgView view) {
        this.view = Preconditions.checkNotNull(view, "IEpgContact.View is null");
        dataSource = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    @Override
    public void showChannelTitle(String title) {
        showChannelDetails(title, null);
    }

    @Override
    public void showChannelDetails(String groupTitle, ChannelItem channelItem) {
        // Must be set before loadChannels is built, because the loader captures groupId then.
        if (channelItem == null && (groupId == null || !groupId.equals(groupTitle))) {
            // Selection survives only when the group is unchanged and no channel is given; e.g.
            // with groupId "A", a call with ("B", null) clears it, ("A", null) keeps it, and a
            // null groupId always clears it.
            selectedChannel = null;
        }
        groupId = groupTitle;
        view.showLoading();
        // A given channel replaces the selection and starts its EPG load before the channel list
        // is requested, so loadChannels captures it and flags it.
        if(channelItem!=null){
            selectedChannel = new ChannelWrapper(channelItem);
            showSelectedChannel(selectedChannel);
        }
        executeSingleWith(loadChannels(), new ChannelsCallback());
    }

    @Override
    public void showEpgItem(EpgItem epgItem) {
        executeSingleWith(loadEpgAfter(epgItem), new EpgCallback(false));
    }

    @Override
    public void showSelectedChannel(ChannelWrapper channelWrapper) {
        executeSingleWith(loadEpg(channelWrapper), new EpgCallback(true));
    }

    @Override
    public void destroy() {
        // Reloads with the fixed group title "bbl" and no channel, which clears the selection
        // unless that group is already current.
        showChannelTitle("bbl");
    }

    @Override
    public ChannelWrapper getSelectedChannel() {
        return selectedChannel;
    }

    private Single<List<ChannelWrapper>> loadChannels() {
        final String group = groupId;
        final ChannelWrapper selected = selectedChannel;
        return Single.just(dataSource)
                .map(dataStore -> {
                    List<ChannelWrapper> channels = new ArrayList<>();
                    List<ChannelItem> channelItems = dataStore.getChannelsByCategory(group);
                    int pos = 0;
                    for (ChannelItem channelItem : channelItems) {
                        ChannelWrapper channelWrapper = new ChannelWrapper(channelItem);
                        // Matching relies on ChannelWrapper.equals; the index is written both to
                        // the new wrapper and to the captured selection object, which
                        // ChannelsCallback later reads as the list position.
                        if(channelWrapper.equals(selected)){
                            channelWrapper.isSelected = true;
                            channelWrapper.positionInCollection = pos;
                            selected.positionInCollection = pos;
                        }
                        channels.add(channelWrapper);
                        pos++;
                    }
                    // With no selection the first channel is only flagged here; ChannelsCallback
                    // then makes it the selection and loads its EPG.
                    if (selected==null && !channels.isEmpty()) {
                        ChannelWrapper channelWrapper = channels.get(0);
                        channelWrapper.positionInCollection = 0;
                        channelWrapper.isSelected = true;
                        channels.set(0, channelWrapper);
                    }
                    return channels;
                });
    }

    private Single<List<EpgItem>> loadEpg(ChannelWrapper wrapper) {
        // These run when the Single is built, not when it is subscribed, so the selection changes
        // and the loading view shows at once.
        selectedChannel = wrapper;
        view.showLoading();
        // Fetches the window from yesterday to the day after tomorrow for this channel within the
        // current group.
        return Single.just(wrapper)
                .map(unused -> dataSource.getEpgItemsInRange(wrapper.channelItem.getId(), groupId, TimeUtils.yesterdayMillis(), TimeUtils.dayAfterTomorrowMillis()));
    }

    private Single<List<EpgItem>> loadEpgAfter(EpgItem timeItem) {

        return Single.just(timeItem)
                .map(epgItem -> {
                    // Continues from the end of the given item up to TimeUtils.tomorrowMillis of
                    // that end, using the selection and group current when the Single runs.
                    long start = epgItem.getEndUTCMillis();
                    long end = TimeUtils.tomorrowMillis(epgItem.getEndUTCMillis());
                    List<EpgItem> epgItems = dataSource.getEpgItemsInRange(selectedChannel.channelItem.getId(), groupId, start, end);
                    // If the query returns only the item that was passed in (same id), it is
                    // dropped so appendEpgList does not show it twice.
                    if(epgItems!=null && epgItems.size()==1 && epgItems.get(0).getId()==timeItem.getId()){
                        epgItems.remove(0);
                    }
                    return epgItems;
                });
    }

    private class EpgCallback extends LoggingMaybeObserver<List<EpgItem>> {

        private final boolean showProgress;

        private EpgCallback(final boolean showProgress) {
            this.showProgress = showProgress;
            // The full-load path clears the EPG view as soon as the callback is created, before
            // the request runs.
            if(showProgress)view.showEmptyEpg();
        }

        @Override
        public void onSuccess(List<EpgItem> epgItems) {
            view.showContent();
            if(showProgress){
                view.showEpgList(epgItems);
            }else {
                view.appendEpgList(epgItems);
            }
        }

        @Override
        public void onError(final Throwable error) {
            super.onError(error);
            view.showContent();
            view.showEmpty();
        }
    }

    private class ChannelsCallback extends LoggingMaybeObserver<List<ChannelWrapper>> {

        @Override
        public void onSuccess(List<ChannelWrapper> channels) {
            view.showContent();
            // Read at callback time, so it reflects the position loadChannels wrote into the
            // selection; it stays 0 when nothing was selected, because the first channel is then
            // chosen.
            int position = selectedChannel != null
                    ? selectedChannel.positionInCollection
                    : 0;
            if (!ListUtils.isNullOrEmpty(channels) && selectedChannel == null) {
                showSelectedChannel(channels.get(0));
            }
            view.showChannels(channels, position);
        }

        @Override
        public void onError(final Throwable error) {
            super.onError(error);
            view.showEmpty();
        }
    }

}
