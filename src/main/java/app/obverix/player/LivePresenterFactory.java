/*
 * Builds the live-channel presenter and decides when it applies: isAvailable accepts content only
 * when its type is "tv" and its provider is "amedia", and createPresenter then wraps the player
 * view in a LivePresenter.
 */
package app.obverix.player;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;

import app.di.feature.SmartTvPresenterFactory;
import app.playback.view.PlaybackView;

import f.d.a.m.smarttv.SmartTvPresenter;

public class LivePresenterFactory implements SmartTvPresenterFactory {

  @Override
  public PlaybackView createPresenter(PlayerView view, ChannelListView listView,
      ServiceContent serviceContent, SmarttvContent smarttvContent) {
    // The player view must also be a SmartTvPresenter, or this cast throws ClassCastException.
    return new LivePresenter((SmartTvPresenter) view, listView, smarttvContent);
  }

  @Override public boolean isAvailable(ServiceContent serviceContent,
      SmarttvContent smarttvContent) {
    smarttvContent.getContentId();
    String provider = smarttvContent.getProvider();
    String type = smarttvContent.getType();

    return "tv".equals(type) && "amedia".equals(provider);
  }
}
