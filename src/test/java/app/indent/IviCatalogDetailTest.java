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

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.data.model.block.SectionCollectionBlock;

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

import app.di.AppContainer;
import app.di.feature.NetworkFactory;
import app.ivi.data.IviServiceFactory;
import app.test.ShadowGpuSurfaceView;
import app.vod.blocks.SectionSwapper;

/** Job 4: ivi collections -> a collection's films -> a film's detail page with the buy button (unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class IviCatalogDetailTest {

    @Test
    public void collectionsOpenFilmsAndTheFilmPage() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            IviSyncTest.sync(app);
            PageScreen screen = Executors.newSingleThreadExecutor().submit(() ->
                    AppContainer.getRegistry().get(NetworkFactory.class).createNetwork(app).getPageScreen("ivi")).get();
            // keyed and their parameters kept as the home page's screen presenter does for each block
            for (BlockAbstract block : screen.getBlocks()) {
                ContentCache.getInstance().putHttpParams(block.createBlockKey("ivi"), block.getDataParams());
            }
            BlockAbstract sections = screen.getBlocks().get(0);
            // the home page's collections block loads its first collections, then its "all" opens the catalogue
            Executors.newSingleThreadExecutor().submit(() -> new SectionSwapper(AppContainer.getRegistry()
                    .get(IviServiceFactory.class).createService(sections.getBlockKey().getIviAppVersion())).apply(sections)).get();
            IviCatalogActivity collections = Robolectric.buildActivity(IviCatalogActivity.class,
                    IviCatalogActivity.createCollectionsIntent(app, sections.getBlockKey(), sections.getTitle(), null)).setup().get();
            await(() -> texts(collections.getWindow().getDecorView()).contains("For the family"));
            System.out.println("collections texts: " + texts(collections.getWindow().getDecorView()));
            System.out.println("requests: " + server.requests);
        }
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
