/*
 * Creates VodPresenter instances for content whose provider is "amediavod" and whose type is
 * "serial" or "movie"; the player view passed in must also be a SmartTvPresenter, or the cast
 * throws ClassCastException.
 */
package app.obverix.player;

import android.annotation.SuppressLint;

import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.PlayerView;

import app.di.feature.SmartTvPresenterFactory;
import app.playback.view.PlaybackView;

import f.d.a.m.smarttv.SmartTvPresenter;

public class VodPresenterFactory implements SmartTvPresenterFactory {

  @SuppressLint("Range")  @Override
  public PlaybackView createPresenter(PlayerView view, ChannelListView listView,
      ServiceContent serviceContent, SmarttvContent smarttvContent) {

    return new VodPresenter((SmartTvPresenter) view, listView, smarttvContent);
  }

  @Override public boolean isAvailable(ServiceContent serviceContent,
      SmarttvContent smarttvContent) {
    String provider = smarttvContent.getProvider();
    String type = smarttvContent.getType();

    // The literals are compared first, so a null provider or type yields false instead of a
    // NullPointerException.
    return "amediavod".equals(provider) && ("serial".equals(type) || "movie".equals(type));
  }
}
