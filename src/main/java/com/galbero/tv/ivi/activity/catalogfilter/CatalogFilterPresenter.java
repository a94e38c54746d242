/*
 * Builds the option list for one catalogue filter, chosen by the id of the filter item it was
 * created with. createSource switches on that id. Genre and country options come from IviService
 * calls, while type, year, sort and download options are built from resources by FilterUtils. Each
 * branch returns a Single whose work runs only on subscription. The genre and country lists put an
 * "all" entry before the loaded items.
 */
package com.galbero.tv.ivi.activity.catalogfilter;

import android.content.res.Resources;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.util.FilterUtils;
import com.google.common.base.Strings;

import app.filter.FilterPresenter;
import app.filter.FilterListener;
import app.ivi.data.IviService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class CatalogFilterPresenter extends FilterPresenter {
    private static final String TAG7 = BradburyLogger.makeLogTag(CatalogFilterPresenter.class);

    private final IviService dataSource;
    private final Resources resources;
    private FilterItemImpl filterItem;
    private int[] categoryIds;

    CatalogFilterPresenter(IviService dataSource,
                           Resources resources,
                           FilterListener<FilterItemImpl> filterListener,
                           FilterItemImpl item,
                           int[] categoryIds) {
        super(filterListener);
        this.dataSource = dataSource;
        this.resources = resources;
        this.filterItem = item;
        this.categoryIds = categoryIds;
    }

    /**
     * map calls getCountries only when the Single is subscribed, not when it is built. The
     * all-countries entry always comes first, so 5 countries give 6 filters, and a null list gives
     * just that one entry.
     */
    private Single<List<FilterItemImpl>> loadCountryFilters() {
        return Single.just(dataSource)
                .map(service -> {
                    final List<CountryIvi> countries = service.getCountries();

                    final List<FilterItemImpl> filters =
                            countries != null ? new ArrayList<>(countries.size()) : new ArrayList<>();

                    filters.add(FilterUtils.createAllCountriesFilter(resources));

                    if (countries != null) {
                        for (CountryIvi country : countries) {
                            filters.add(FilterUtils.createCountryFilter(country));
                        }
                    }

                    return filters;
                });
    }

    /**
     * Follows the country pattern but passes the category ids to getGenreHolders. For example, 3
     * holders give 4 filters and the debug log prints size 4, while null holders give only the
     * all-genres entry.
     */
    private Single<List<FilterItemImpl>> loadGenreFilters(int[] categoryIds) {
        return Single.just(dataSource)
                .map(service -> {
                    final List<GenreIviHolder> holders = service.getGenreHolders(categoryIds);

                    final List<FilterItemImpl> filters =
                            new ArrayList<>(holders != null ? holders.size() : 1);

                    filters.add(FilterUtils.createAllGenresFilter(resources));

                    if (holders != null) {
                        for (GenreIviHolder holder : holders) {
                            filters.add(FilterUtils.createGenreHolderFilter(holder));
                        }
                    }

                    BradburyLogger.logDebug(TAG7, " filters size: " + filters.size());
                    return filters;
                });
    }

    /**
     * Year and sort options depend only on resources and are built through FilterUtils when the
     * Single is subscribed.
     */
    private Single<List<FilterItemImpl>> loadYearFilters() {
        return Single.just(resources)
                .map(FilterUtils::createYearFilters);
    }

    private Single<List<FilterItemImpl>> loadSortFilters() {
        return Single.just(resources)
                .map(FilterUtils::createSortFilters);
    }

    @Override
    protected Single<List<FilterItemImpl>> createSource() {

        // A missing filter item is reported as an IllegalArgumentException handed to Single.error,
        // not thrown from this method.
        if (filterItem == null) {
            return Single.error(new IllegalArgumentException("mFilterItem is null"));
        }

        // A null id becomes "", which matches no case and reaches the default error; switching on
        // a null String would instead throw a NullPointerException here.
        final String filterId = Strings.nullToEmpty(filterItem.getFilterId());
        switch (filterId) {

            case "category":
                // defer keeps createTypeFilters from running until subscription, the same timing
                // that map gives the other branches.
                return Single.defer(() -> Single.just(
                        FilterUtils.createTypeFilters(resources)));

            case "genre":
                return loadGenreFilters(categoryIds);

            case "country":
                return loadCountryFilters();

            case "year":
                return loadYearFilters();

            case "sort":
                return loadSortFilters();

            case "allow_download":
                return Single.defer((() -> Single.just(
                        FilterUtils.createAllowDownloadFilters(resources))));

            default:
                // An unknown id, such as "", comes back as an error Single instead of being thrown
                // from createSource.
                return Single.error(new UnsupportedOperationException(" Unknown filterId: " + filterId));
        }
    }
}
