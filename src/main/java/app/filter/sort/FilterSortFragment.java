/*
 * Sort filter dialog: newInstance stores the filter under "extraFilter", and createLoader passes
 * the resources, the dialog itself as listener, and getExtraFilter() to FilterSortDataSource.
 */
package app.filter.sort;

import android.os.Bundle;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;

import app.filter.FilterPresenter;
import app.filter.FilterDialog;

public class FilterSortFragment extends FilterDialog {

    public static FilterSortFragment newInstance(FilterItemImpl filterId) {
        FilterSortFragment fragment = new FilterSortFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraFilter", filterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FilterPresenter createLoader() {
        return new FilterSortDataSource(getResources(), this, getExtraFilter());
    }
}
