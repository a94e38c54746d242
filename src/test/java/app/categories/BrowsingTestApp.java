package app.categories;

import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.base.util.json.BlockCreator;

import app.di.AppContainer;
import app.di.ComponentManager;
import app.di.feature.BlockParser;
import app.livetv.favorites.block.BlockTypeFactory;
import app.obverix.blocks.ObverixBlockFactory;
import app.vod.blocks.BratafenBlockFactory;
import app.vod.blocks.IviBlockFactory;

/** Test host until app.core.MainApplication is in the build: the data layer's entries plus the block parsers its registrars add. */
public class BrowsingTestApp extends DataTestApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ComponentManager registry = AppContainer.getRegistry();
        registry.register(BlockParser.class, BlockCreator.class.getName(), BlockCreator.class, null, 1, false);
        registry.register(BlockParser.class, BlockTypeFactory.class.getName(), BlockTypeFactory.class, null, 1, false);
        registry.registerNamed(BlockParser.class, ObverixBlockFactory.class.getName(), ObverixBlockFactory.class, null, 1, false);
        registry.register(BlockParser.class, IviBlockFactory.class.getName(), IviBlockFactory.class, null, 1, false);
        registry.register(BlockParser.class, BratafenBlockFactory.class.getName(), BratafenBlockFactory.class, null, 1, false);
    }
}
