/*
 * Registers one IviItemHandler, built from the presenter and the indent repository, under both the
 * ivi and ivi_trailer keys. Both kinds of item therefore share a single handler and its state.
 */
package ivi.item;

import com.galbero.tv.base.data.IndentRepository;

import f.d.a.m.smarttv.SmartTvExtension;
import f.d.a.m.smarttv.SmartTvExtensionLoader;
import f.d.a.m.smarttv.SmartTvPresenter;

import java.util.HashMap;

public class IviHandlerRegistrar implements SmartTvExtensionLoader {

    @Override
    public void register(HashMap<String, SmartTvExtension> extensions, SmartTvPresenter view, IndentRepository dataManager) {
        IviItemHandler handler = new IviItemHandler(view, dataManager);
        extensions.put("ivi", handler);
        extensions.put("ivi_trailer", handler);
    }
}
