package app.categories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.ui.view.InfiniteViewPager;
import com.galbero.tv.base.util.network.http.RetrofitUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.di.feature.NetworkFactory;
import app.ui.adapter.PagerAdapterWrapper;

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

    /** A carousel block's pager over three pages, looped as BannerBlockBinder sets it. */
    private static InfiniteViewPager carouselPager() {
        InfiniteViewPager pager = new InfiniteViewPager(RuntimeEnvironment.getApplication(), null);
        pager.setAdapter(new PagerAdapterWrapper(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        }));
        return pager;
    }

    @Test
    public void carouselMovesOnAfterItsInterval() {
        InfiniteViewPager pager = carouselPager();
        assertEquals(0, pager.getCurrentItem());
        // the page resumed: the carousel moves on to the next page after its interval
        pager.startAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, pager.getCurrentItem());
        pager.release();
    }

    @Test
    public void carouselClearsWithNullAdapter() {
        InfiniteViewPager pager = carouselPager();
        // the screen torn down: the pager is cleared
        pager.setAdapter(null);
        assertEquals(0, pager.getCurrentItem());
    }
}
