/*
 * Presenter for VodSetFragment that loads the StartVodItems of one API url as a single page, using
 * the registry's StartRepository.
 */
package app.start.vod.ui;

import android.content.Context;

import com.galbero.tv.starttv.model.StartVodItem;

import app.di.AppContainer;
import app.ui.catalog.CatalogPageListener;
import app.ui.catalog.CatalogPresenter;
import app.start.data.StartRepository;
import app.start.data.VodListListener;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class VodSetPresenter extends CatalogPresenter<StartVodItem> implements CatalogPageListener<StartVodItem> {

    private final String apiUrl;
    private final StartRepository repository = AppContainer.getRegistry().get(StartRepository.class);

    VodSetPresenter(Context context, VodListListener view, String apiUrl) {
        super(context, view);
        this.apiUrl = apiUrl;
    }

    @Override
    protected int getPageSize(Context context) {
        return 0;
    }

    @Override
    protected Observable<List<StartVodItem>> fetchPage(int page, int pageSize, int offset) {
        // Only page 1 calls the repository, fetching the whole list for apiUrl. Every later page
        // is an empty list, and pageSize and offset are not used. The call sits inside map, so it
        // runs when the Observable is subscribed.
        return page == 1 ? Observable.just(repository).map(repository -> repository.getVodItems(apiUrl)) : Observable.just(Collections.emptyList());
    }
}
