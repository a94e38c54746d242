package app.categories;

import static org.junit.Assert.assertEquals;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.util.network.http.RetrofitUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.di.feature.NetworkFactory;

/** Home page: the page screen comes from the main API and each block becomes its provider's block model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowsingTestApp.class)
public class HomeBlocksTest {

    /** The shared HTTP client keeps the first application's install id; later tests in this JVM get their own. */
    @After
    public void dropSharedClient() throws Exception {
        java.lang.reflect.Field client = RetrofitUtils.class.getDeclaredField("sSharedCache");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void pageScreenBlocksAreParsedByTheirProviders() throws Exception {
        try (ApiServer server = new ApiServer()) {
            // page screens are parsed off the main thread (BackgroundDeserializer)
            PageScreen screen = Executors.newSingleThreadExecutor().submit(() ->
                    AppContainer.getRegistry().get(NetworkFactory.class)
                            .createNetwork(RuntimeEnvironment.getApplication()).getPageScreen("browse")).get();

            List<String> blocks = new ArrayList<>();
            for (BlockAbstract block : screen.getBlocks()) {
                blocks.add(block.getId() + ":" + block.getClass().getSimpleName());
            }
            // the block without a type, the unknown type and the unknown layout are dropped, the rest keep their order
            assertEquals(List.of("b1:CentralPromoBannerBlock", "b2:VodCollectionBlock", "b4:ObverixCollectionBlockV2",
                    "b5:BratafenCollectionBlock", "b6:SavedVodPositionBlock", "b7:FavoritesBlock",
                    "b8:MultiproviderSelectionsBlock"), blocks);
            assertEquals("Browse", screen.getTitle());
        }
    }
}
