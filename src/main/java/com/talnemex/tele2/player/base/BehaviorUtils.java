package com.talnemex.tele2.player.base;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.talnemex.tele2.contact.ChannelListView;

import app.vod.control.ChannelDownloadView;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "recommended live" list the players show: the provider's recommended programmes (the
 * recommend EPG of the user's cohort) grouped by channel, as channels carrying those programmes.
 */
public final class BehaviorUtils {

    private BehaviorUtils() {
    }

    /**
     * Channels in the order their first recommended programme comes; each channel gets its
     * recommended programmes as its EPG. No recommendations give an empty list.
     */
    public static Observable<List<ChannelItem>> getRecommendedLiveObservable(AppDataStore repository, String provider) {
        return Observable.fromCallable(() -> {
            final List<EpgItem> epg = repository.getEpgForChannel(provider);
            final Map<String, List<EpgItem>> byChannel = new LinkedHashMap<>();
            if (epg != null) {
                for (EpgItem item : epg) {
                    List<EpgItem> list = byChannel.get(item.getChannelId());
                    if (list == null) {
                        list = new ArrayList<>();
                        byChannel.put(item.getChannelId(), list);
                    }
                    list.add(item);
                }
            }
            final List<ChannelItem> result = new ArrayList<>();
            if (byChannel.isEmpty()) {
                return result;
            }
            final List<ChannelItem> channels = repository.getChannelsByIds(new ArrayList<>(byChannel.keySet()));
            if (channels != null) {
                for (String id : byChannel.keySet()) {
                    for (ChannelItem channel : channels) {
                        if (id.equals(channel.getId())) {
                            channel.setEpgs(byChannel.get(id));
                            result.add(channel);
                            break;
                        }
                    }
                }
            }
            return result;
        });
    }

    /** Shows the list in a player's recommendation panel; an error shows the panel's error state. */
    public static DisposableObserver<List<ChannelItem>> getRecommendedLiveObserver(final ChannelDownloadView view) {
        return new DisposableObserver<List<ChannelItem>>() {
            @Override
            public void onNext(List<ChannelItem> channels) {
                view.setLoading(false);
                view.showChannels(channels);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                view.showError();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /** Adds the channels the list does not hold yet; an error is shown as the list's message. */
    public static DisposableObserver<List<ChannelItem>> getRecommendedLiveObserver(final ChannelListView view) {
        return new DisposableObserver<List<ChannelItem>>() {
            @Override
            protected void onStart() {
                view.showLoading();
            }

            @Override
            public void onNext(List<ChannelItem> channels) {
                final List<ChannelItem> held = view.getChannels();
                for (ChannelItem channel : channels) {
                    if (held == null || !held.contains(channel)) {
                        view.addChannel(channel);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showChannelsMessage(e.getMessage(), false, false);
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
