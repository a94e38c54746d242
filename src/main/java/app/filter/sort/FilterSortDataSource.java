/*
 * Supplies the options for the sort filter dialog: only a filter with id "sort" is supported, and
 * its options come from SortFilters built with the given resources.
 */
package app.filter.sort;

import android.content.res.Resources;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.google.common.base.Strings;

import app.obverix.helpers.SortFilters;
import app.filter.FilterPresenter;
import app.filter.FilterListener;

import io.reactivex.Single;

import java.util.List;

public class FilterSortDataSource extends FilterPresenter {

    private final Resources resources;
    private FilterItemImpl selectedFilter;

    FilterSortDataSource(Resources resources, FilterListener<FilterItemImpl> activity, FilterItemImpl selectedFilter) {
        super(activity);
        this.resources = resources;
        this.selectedFilter = selectedFilter;
    }

    @Override
    protected Single<List<FilterItemImpl>> createSource() {
        // A null filter id counts as empty and lands in the error branch; the option list is built
        // lazily at subscription.
        String filterId = Strings.nullToEmpty(selectedFilter.getFilterId());
        if ("sort".equals(filterId)) {
            return Single.defer(() -> Single.just(SortFilters.createSortFilters(resources)));
        } else {
            return Single.error(new UnsupportedOperationException(" Unknown filterId: " + filterId));
        }
    }
}
