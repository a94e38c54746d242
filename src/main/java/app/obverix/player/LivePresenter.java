package app.obverix.player;

import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;

import app.live.smarttv.LiveBehavior;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvPresenter;

public class LivePresenter extends LiveBehavior {

  LivePresenter(SmartTvPresenter presenter, ChannelListView view, SmarttvContent content) {
    super(presenter, view, content);
  }

  /**
   * Only an ObverixExtension registered under "amedia_live" is accepted; any other type, or no
   * extension at all, throws IllegalArgumentException.
   */
  @Override protected ObverixExtension resolveExtension(SmartTvPresenter presenter) {
    SmartTvExtension extension = presenter.getServiceLocator().getExtension("amedia_live");

    if (!(extension instanceof ObverixExtension)) {
      throw new IllegalArgumentException("Invalid extension type " + extension);
    }

    return (ObverixExtension) extension;
  }
}
