/*
 * Supplies the VOD presenter for content whose provider is "start", wrapping the given player
 * view, channel list and content in a StartVodPresenter.
 */
package app.start.vod;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;

import app.di.feature.SmartTvPresenterFactory;
import app.playback.view.PlaybackView;
import f.d.a.m.smarttv.SmartTvPresenter;

public class StartPlayerFactory implements SmartTvPresenterFactory
{
    @Override
    public PlaybackView createPresenter(PlayerView view, ChannelListView channelView, ServiceContent serviceItem, SmarttvContent content)
    {
        // The player view must also be a SmartTvPresenter; any other implementation makes the cast
        // throw.
        return new StartVodPresenter((SmartTvPresenter) view, channelView, content);
    }

    @Override
    public boolean isAvailable(ServiceContent serviceItem, SmarttvContent content)
    {
        // A null provider simply compares false here rather than throwing.
        if ("start".equals(content.getProvider()))
            return true;
        return false;
    }
}
