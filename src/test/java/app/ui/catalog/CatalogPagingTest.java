package app.ui.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.ivi.activity.catalogfilter.CatalogFilterActivity;
import com.galbero.tv.ivi.model.VodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.di.AppContainer;
import app.di.feature.NetworkFactory;
import app.res.ResourceIds;
import app.test.TestSteps;
import app.ui.adapter.BaseListAdapter;
import io.reactivex.Observable;

/** Catalog pages count from 1 (the scroll listener's first "more" is page 2): page 1 starts at item 0. */
@RunWith(RobolectricTestRunner.class)
public class CatalogPagingTest {

    @Test
    public void firstPageStartsAtZeroAndPageTwoAfterIt() {
        List<String> asked = new ArrayList<>();
        @SuppressWarnings("unchecked")
        CatalogView<String> view = (CatalogView<String>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatalogView.class}, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        CatalogPresenter<String> presenter = new CatalogPresenter<String>(RuntimeEnvironment.getApplication(), view) {
            @Override
            protected Observable<List<String>> fetchPage(int page, int limit, int offset) {
                asked.add(page + ":" + offset + "+" + limit);
                return Observable.just(Collections.emptyList());
            }

            @Override
            protected int getPageSize(Context context) {
                return 20;
            }
        };

        presenter.resume();
        presenter.onPageRequested(2);

        assertEquals(List.of("1:0+20", "2:20+20"), asked);
    }

    /** The home page's Films block (type film) in its catalogue: page 2 asks items 20..39 after 0..19, so its 25 films show once each. */
    @Test
    public void iviCatalogueLoadsEveryFilmOnce() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application context = RuntimeEnvironment.getApplication();
            TestSteps.openIviSession(context);
            PageScreen screen = TestSteps.onWorker(() ->
                    AppContainer.getRegistry().get(NetworkFactory.class).createNetwork(context).getPageScreen("main"));
            BlockAbstract films = screen.getBlocks().get(2);
            ContentCache.getInstance().putHttpParams(films.createBlockKey("main"), films.getDataParams());
            CatalogFilterActivity catalogue = Robolectric.buildActivity(CatalogFilterActivity.class,
                    CatalogFilterActivity.newIntent(context, films.getBlockKey(), films.getTitle(), "-== todo ==-", null)).setup().get();
            RecyclerView grid = catalogue.findViewById(ResourceIds.rv_catalog_container);
            List<Integer> expected = new ArrayList<>();
            for (int id = 100; id < 125; id++) expected.add(id);
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && ids(grid).size() < 25; ) {
                // flung to the end: the list asks its next page
                if (grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0) grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, ids(grid));
        }
    }

    private static List<Integer> ids(RecyclerView grid) {
        List<Integer> ids = new ArrayList<>();
        if (grid.getAdapter() != null) for (Object item : ((BaseListAdapter<?>) grid.getAdapter()).getItems()) ids.add((int) ((VodItem) item).getId());
        return ids;
    }
}
