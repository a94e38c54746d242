/*
 * Creates the ivi player presenter and decides when ivi playback is available. For items marked
 * content-and-service-only, the service info must carry ivi content. For all other items, the
 * provider must be ivi.
 */
package ivi.item;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;

import app.di.feature.SmartTvPresenterFactory;
import app.playback.view.PlaybackView;

import f.d.a.m.smarttv.SmartTvPresenter;

public class IviPresenterFactory implements SmartTvPresenterFactory {
    @Override
    public PlaybackView createPresenter(PlayerView view, ChannelListView channelListView, ServiceContent contentInfo, SmarttvContent content) {
        // The player view passed in must be a SmartTvPresenter, or the cast throws.
        return new IviPlayerBehavior((SmartTvPresenter) view, channelListView, content, contentInfo.getIviContent());
    }

    @Override
    public boolean isAvailable(ServiceContent contentInfo, SmarttvContent item) {
        if (item.isContentAndServiceOnly()) {
            return contentInfo.getIviContent() != null;
        } else {
            if ("ivi".equals(item.getProvider())) {
                return true;
            }
        }
        return false;
    }
}
