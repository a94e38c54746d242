/*
 * Filter dialog for one catalogue filter category, created by CatalogFilterActivity with the
 * chosen filter item and category ids in its arguments. When FilterDialog asks for a loader, it
 * builds a CatalogFilterPresenter over an IviService and registers itself as the listener for the
 * loaded filter items.
 */
package com.galbero.tv.ivi.activity.catalogfilter;

import android.os.Bundle;

import app.di.AppContainer;
import app.filter.FilterDialog;
import app.filter.FilterPresenter;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.AppVersionUtils;

public class CatalogFilterFragment extends FilterDialog {

    /**
     * Arguments are always set here, so the defaults in createLoader apply only to an instance
     * created without this factory.
     */
    public static CatalogFilterFragment newInstance(FilterItemImpl filterItem, int[] categoryIds) {

        final CatalogFilterFragment fragment = new CatalogFilterFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("extraFilter", filterItem);
        arguments.putIntArray("extraCategoryIds", categoryIds);
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    protected FilterPresenter createLoader() {
        // default category ids when no arguments were set
        int[] categoryIds = new int[]{15, 14};
        // If arguments exist but hold no "extraCategoryIds" key, getIntArray returns null, and
        // that null, not the default, reaches the presenter.
        if (getArguments() != null) {
            categoryIds = getArguments().getIntArray("extraCategoryIds");
        }

        // The service comes from the registry's IviServiceFactory for the app version that
        // AppVersionUtils reports for this context.
        final IviService dataSource = AppContainer.getRegistry().get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(getContext()));
        return new CatalogFilterPresenter(dataSource,
                                              getResources(),
                                              this,
                                              getExtraFilter(),
                                              categoryIds);
    }
}
