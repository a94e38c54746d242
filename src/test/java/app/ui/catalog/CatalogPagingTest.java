package app.ui.catalog;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
}
