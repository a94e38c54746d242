/*
 * Creates one ObverixExtension per register call and stores that same instance under both
 * "amedia_live" and "amedia_vod", the keys LivePresenter and VodPresenter look up.
 */
package app.obverix.player;

import com.galbero.tv.base.data.IndentRepository;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvExtensionLoader;
import f.d.a.m.smarttv.SmartTvPresenter;

import java.util.HashMap;

public class ObverixExtensionRegistrar implements SmartTvExtensionLoader {

  @Override public void register(HashMap<String, SmartTvExtension> store,
      SmartTvPresenter presenter, IndentRepository repository) {

    ObverixExtension extension = new ObverixExtension(presenter, repository);

    store.put("amedia_live", extension);
    store.put("amedia_vod", extension);
  }
}
