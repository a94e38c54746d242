package app.indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.activity.catalogfilter.CatalogFilterActivity;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import app.di.AppContainer;
import app.res.ResourceIds;
import app.ui.adapter.BaseListAdapter;
import app.di.feature.NetworkFactory;
import app.ivi.data.IviServiceFactory;
import app.test.ShadowGpuSurfaceView;
import app.vod.blocks.SectionSwapper;

/**
 * Ivi: the catalogue behind a catalogue button (CatalogFilterActivity) lists the block's films and its genre
 * dialog narrows them; the collections block's catalogue (IviCatalogActivity) lists the collections, a collection
 * its films, and a film opens its page (VodNavigator.openVodDetail -> IviVideoDetailActivity), whose button offers
 * the price the billing reply gives (nothing bought). Blocks come from the stand-in's "ivi" page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class IviCatalogDetailTest {

    @Test
    public void collectionsOpenFilmsAndTheFilmPage() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application context = RuntimeEnvironment.getApplication();
            IviSyncTest.sync(context);
            PageScreen screen = Executors.newSingleThreadExecutor().submit(() ->
                    AppContainer.getRegistry().get(NetworkFactory.class).createNetwork(context).getPageScreen("ivi")).get();
            // keyed and their parameters kept as the home page's screen presenter does for each block
            for (BlockAbstract block : screen.getBlocks()) {
                ContentCache.getInstance().putHttpParams(block.createBlockKey("ivi"), block.getDataParams());
            }
            // the catalogue button's catalogue (as CatalogButtonBlockHandler opens it)
            BlockAbstract button = screen.getBlocks().get(1);
            CatalogFilterActivity filter = Robolectric.buildActivity(CatalogFilterActivity.class,
                    CatalogFilterActivity.newIntent(context, button.getBlockKey(), button.getTitle(), "-== todo ==-", null)).setup().get();
            RecyclerView filterGrid = filter.findViewById(ResourceIds.rv_catalog_container);
            await(() -> ids(filterGrid).size() == 3);
            assertEquals(List.of(100, 101, 102), ids(filterGrid));
            // the genre entry of the filter strip opens the genre dialog; "Comedy" reloads the catalogue with it
            RecyclerView strip = filter.findViewById(app.adult.res.ViewIds.catalog_filter_view);
            Thread.sleep(600);
            strip.getChildAt(1).performClick();
            String dialogTag = filter.getString(app.adult.res.StringResources.frag_tag_catalog_filter);
            await(() -> filter.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
            View dialog = filter.getSupportFragmentManager().findFragmentByTag(dialogTag).getView();
            RecyclerView genres = dialog.findViewById(ResourceIds.contentfilter_view);
            await(() -> genres.getChildCount() == 3);
            View comedy = null;
            for (int i = 0; i < genres.getChildCount(); i++) {
                if (texts(genres.getChildAt(i)).equals(List.of("Comedy"))) comedy = genres.getChildAt(i);
            }
            assertNotNull(texts(genres).toString(), comedy);
            comedy.performClick();
            dialog.findViewById(ResourceIds.tv_ok).performClick();
            await(() -> ids(filterGrid).equals(List.of(101, 102)));
            assertEquals(List.of(101, 102), ids(filterGrid));
            assertTrue(texts(filter.getWindow().getDecorView()).contains("Comedy"));

            BlockAbstract sections = screen.getBlocks().get(0);
            // the home page's collections block loads its first collections, then its "all" opens the catalogue
            Executors.newSingleThreadExecutor().submit(() -> new SectionSwapper(AppContainer.getRegistry()
                    .get(IviServiceFactory.class).createService(sections.getBlockKey().getIviAppVersion())).apply(sections)).get();
            IviCatalogActivity collections = Robolectric.buildActivity(IviCatalogActivity.class,
                    IviCatalogActivity.createCollectionsIntent(context, sections.getBlockKey(), sections.getTitle(), null)).setup().get();
            // the block asks for films for sale (paid_type EST): the collection holding one
            await(() -> texts(collections.getWindow().getDecorView()).contains("New films"));
            // a tapped collection opens its films for sale
            RecyclerView collectionGrid = collections.findViewById(ViewIds.rv_catalog_container);
            Thread.sleep(600);
            collectionGrid.getChildAt(0).performClick();
            await(() -> shadowOf(collections).peekNextStartedActivity() != null);
            Intent filmsIntent = shadowOf(collections).getNextStartedActivity();
            assertNotNull(filmsIntent);
            IviCatalogActivity films = Robolectric.buildActivity(IviCatalogActivity.class, filmsIntent).setup().get();
            RecyclerView filmGrid = films.findViewById(ViewIds.rv_catalog_container);
            await(() -> ids(filmGrid).size() == 1);
            assertEquals(List.of(101), ids(filmGrid));

            // a tapped film opens its detail page (VodNavigator.openVodDetail)
            Thread.sleep(600);
            filmGrid.getChildAt(0).performClick();
            await(() -> shadowOf(films).peekNextStartedActivity() != null);
            Intent detailIntent = shadowOf(films).getNextStartedActivity();
            assertNotNull(detailIntent);
            IviVideoDetailActivity detail = Robolectric.buildActivity(IviVideoDetailActivity.class, detailIntent).setup().get();
            // the film's page; nothing is bought (billing stand-in), so its button offers the price
            TextView see = detail.findViewById(ResourceIds.btn_see_film);
            String price = detail.getString(app.adult.res.StringResources.detail_see_button_label_tvod, 299);
            await(() -> see.getVisibility() == View.VISIBLE && see.getText().toString().equals(price));
            assertEquals(price, see.getText().toString());
            assertTrue(server.requests.contains("GET /mobileapi/billing/v1/purchase/content/options/"));
            assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("Night train", "A train, a night, two strangers.")));
        }
    }

    /** Ids of a catalogue grid's items (the grid asks only for ids, posters and kinds), in order. */
    private static List<Integer> ids(RecyclerView grid) {
        List<Integer> ids = new ArrayList<>();
        if (grid.getAdapter() == null) return ids;
        for (Object item : ((BaseListAdapter<?>) grid.getAdapter()).getItems()) ids.add((int) ((VodItem) item).getId());
        return ids;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
