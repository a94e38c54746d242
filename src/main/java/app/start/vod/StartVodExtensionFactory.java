/*
 * Registers a StartVodExtension in the presenter's extension map under "start_vod", the key
 * StartVodPresenter looks it up by; an existing entry under that key is replaced.
 */
package app.start.vod;

import com.galbero.tv.base.data.IndentRepository;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvExtensionLoader;
import f.d.a.m.smarttv.SmartTvPresenter;

import java.util.HashMap;

public class StartVodExtensionFactory implements SmartTvExtensionLoader
{
    @Override
    public void register(HashMap<String, SmartTvExtension> extensions, SmartTvPresenter presenter, IndentRepository serviceInfo)
    {
        extensions.put("start_vod", new StartVodExtension(presenter, serviceInfo));
    }
}
