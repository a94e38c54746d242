/*
 * Loads every selection for one API URL as a single catalog page, keeping only those that have an
 * image. Page 1 calls StartRepository.getSelections, flattens the list, filters it and collects it
 * back into one list. Every later page is an empty list.
 */
package app.starttv.selection.list;

import android.content.Context;

import com.galbero.tv.starttv.model.StartSelection;

import app.di.AppContainer;
import app.ui.catalog.CatalogPresenter;
import app.start.data.StartRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartSelectionPresenter extends CatalogPresenter<StartSelection> implements StartSelectionSource {

    private final String apiUrl;
    private final StartRepository dataSource;

    /**
     * The view is also assigned to the inherited view field after the super constructor.
     */
    StartSelectionPresenter(Context context, StartSelectionCallback view, String apiUrl) {
        super(context, view);
        this.view = view;
        dataSource = AppContainer.getRegistry().get(StartRepository.class);
        this.apiUrl = apiUrl;
    }

    @Override
    protected Observable<List<StartSelection>> fetchPage(int page, int pageSize, int pageOffset) {
        // Example: 5 selections with 2 lacking images give one page of 3 for page 1, and page 2
        // returns an empty list. pageSize and pageOffset are ignored.
        if (page == 1) {
            // The blocking repository call sits inside map, so it runs only when the returned
            // Observable is subscribed.
            return Single.just(dataSource).map(startRepository -> startRepository.getSelections(apiUrl))
                    .flatMapObservable(Observable::fromIterable)
                    .filter(StartSelection::hasImage)
                    .<List<StartSelection>>collect(ArrayList::new, List::add)
                    .toObservable();
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    @Override
    protected int getPageSize(Context context) {
        // Reports a page size of 0, which fetchPage does not use.
        return 0;
    }
}
