/*
 * Contract for building a PlaybackView from player and channel-list views with service and
 * smart-TV content, plus an isAvailable check on the same content pair.
 */
package app.di.feature;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;

import app.playback.view.PlaybackView;

public interface SmartTvPresenterFactory {
    PlaybackView createPresenter(PlayerView view, ChannelListView channelListView, ServiceContent serviceContent, SmarttvContent smarttvContent);

    boolean isAvailable(ServiceContent serviceContent, SmarttvContent smarttvContent);
}
