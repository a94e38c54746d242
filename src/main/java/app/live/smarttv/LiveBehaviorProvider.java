/*
 * Decides whether LiveBehavior handles a smart-TV item and builds one, casting the player view to
 * SmartTvPresenter.
 */
package app.live.smarttv;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;
import com.galbero.tv.base.util.ListUtils;

import app.di.feature.SmartTvPresenterFactory;
import app.playback.view.PlaybackView;

import f.d.a.m.smarttv.SmartTvPresenter;

public class LiveBehaviorProvider implements SmartTvPresenterFactory {

    @Override
    public PlaybackView createPresenter(PlayerView view, ChannelListView channelListView, ServiceContent smartTvItemInfo, SmarttvContent smartTvItem) {
        // The cast throws ClassCastException if the view is not a SmartTvPresenter.
        return new LiveBehavior((SmartTvPresenter) view, channelListView, smartTvItem);
    }

    @Override
    public boolean isAvailable(ServiceContent smartTvItemInfo, SmarttvContent content) {
        final String contentId = content.getContentId();
        final String provider = content.getProvider();
        final String type = content.getType();
        // Content-and-service-only items qualify only when the info's tv id list is non-empty and
        // contains their content id. Other items need type "tv" and provider "bbl", so type "tv"
        // with provider "dikoetv" is refused.
        if (content.isContentAndServiceOnly()) {
            return !ListUtils.isNullOrEmpty(smartTvItemInfo.getTvIds()) && smartTvItemInfo.getTvIds().contains(contentId);
        } else {
            return "tv".equals(type) && "bbl".equals(provider);
        }
    }
}
