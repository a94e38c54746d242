package com.galbero.tv.ivi.util;

import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import app.resources.FilterIntegers;
import app.resources.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterUtils {

    private static final String FILTER_PARAM_CATEGORY = "category";
    private static final String FILTER_PARAM_GENRE = "genre";
    private static final String FILTER_PARAM_COUNTRY = "country";
    private static final String FILTER_PARAM_SORT = "sort";
    private static final String FILTER_PARAM_YEAR_FROM = "year_from";
    private static final String FILTER_PARAM_YEAR_TO = "year_to";
    private static final String FILTER_PARAM_ALLOW_DOWNLOAD = "allow_download";


    /**
     * Filter ids match the request parameter names, except year: year_from and year_to both map to
     * the single id "year".
     */
    private static final String ID_FILTER_COUNTRY = "country";
    private static final String ID_FILTER_CATEGORY = "category";
    private static final String ID_FILTER_GENRE = "genre";
    private static final String ID_FILTER_SORT = "sort";
    private static final String ID_FILTER_YEAR = "year";
    private static final String ID_FILTER_ALLOW_DOWNLOAD = "allow_download";


    /**
     * The year parameters are not in this list.
     */
    public static final String[] FILTER_PARAM_NAMES = {
            FILTER_PARAM_CATEGORY, FILTER_PARAM_GENRE, FILTER_PARAM_COUNTRY, FILTER_PARAM_SORT, FILTER_PARAM_ALLOW_DOWNLOAD};

    public static boolean isYearFilter(FilterItemImpl filterItem) {
        return filterItem != null && filterItem.getFilterId() != null && filterItem.getFilterId().equals(ID_FILTER_YEAR);
    }

    /**
     * Compared by FilterItemImpl.equals against a new reference item with the category id and null
     * params.
     */
    public static boolean isFilmsAndSerialsFilter(Resources res, FilterItemImpl filterItem) {
        if (filterItem == null) {
            return false;
        }
        FilterItemImpl filmsAndSerialsFilter = createFilmsAndSerialsFilter(res);
        return filmsAndSerialsFilter.equals(filterItem);
    }

    public static boolean isAllGenresFilter(Resources res, FilterItemImpl filterItem) {
        if (filterItem == null) {
            return false;
        }
        FilterItemImpl filterItemAllGenres = createAllGenresFilter(res);
        return filterItemAllGenres.equals(filterItem);
    }

    /**
     * Null or empty filters return params as given, which may itself be null. Otherwise, any param
     * whose name maps to a filter id is dropped, the rest keep their order, and every filter's
     * params are appended. For example, [category=14, page=2] with a genre=5 filter gives [page=2,
     * genre=5].
     */
    public static List<HttpParam> mergeHttpParams(List<FilterItemImpl> filters, List<HttpParam> params) {
        if (ListUtils.isNullOrEmpty(filters)) {
            return params;
        }
        List<HttpParam> mergedHttpParams = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(params)) {
            // Removals go to a copy so the index loop over params is not disturbed. remove() drops
            // the first equal element each time.
            List<HttpParam> nonParameterable = new ArrayList<>(params);
            for (int i = 0; i < params.size(); i++) {
                HttpParam param = params.get(i);
                // allow_download maps to no filter id, so an incoming allow_download param is kept
                // alongside any one a filter adds.
                String filterId = filterIdForParam(Strings.nullToEmpty(param.getName()));
                if (TextUtils.isEmpty(filterId)) {
                    continue;
                }
                nonParameterable.remove(param);
            }
            mergedHttpParams.addAll(nonParameterable);
        }
        for (FilterItemImpl filterItem : filters) {
            mergedHttpParams.addAll(Arrays.asList(filterItem.getHttpParams()));
        }
        return mergedHttpParams;
    }

    /**
     * Returns a new list ranked category, genre, country, year, sort, then everything else. Items
     * with the same rank keep their input order. Null or empty input gives a new empty list.
     */
    public static List<FilterItemImpl> sortFilters(List<FilterItemImpl> rawList) {
        if (ListUtils.isNullOrEmpty(rawList)) {
            return new ArrayList<>();
        }
        final Function<FilterItemImpl, Integer> order = (Function<FilterItemImpl, Integer>) input -> {
            if (isCategoryFilter(input)) {
                return 0;
            }
            if (isGenreFilter(input)) {
                return 1;
            }
            if (isCountryFilter(input)) {
                return 2;
            }
            if (isYearFilter(input)) {
                return 3;
            }
            if (isSortFilter(input)) {
                return 4;
            }
            return 5;
        };
        return Ordering.natural().onResultOf(order).sortedCopy(rawList);
    }

    private static FilterItemImpl createAllowDownloadAnyFilter(Resources res) {
        // An empty array rather than null, so this choice adds no params.
        final HttpParam[] httpParams = new HttpParam[0];
        String title = res.getString(StringResources.filter_catalog_allow_download_any);
        return new FilterItemImpl(ID_FILTER_ALLOW_DOWNLOAD, title, httpParams);
    }

    public static List<FilterItemImpl> createAllowDownloadFilters(Resources res) {
        return Lists.newArrayList(createAllowDownloadAnyFilter(res), createAllowDownloadTrueFilter(res));
    }

    private static FilterItemImpl createAllowDownloadTrueFilter(Resources res) {
        final HttpParam[] httpParams = new HttpParam[]{new HttpParam(FILTER_PARAM_ALLOW_DOWNLOAD, Boolean.TRUE.toString())};
        String title = res.getString(StringResources.filter_catalog_allow_download_true);
        return new FilterItemImpl(ID_FILTER_ALLOW_DOWNLOAD, title, httpParams);
    }

    public static List<FilterItemImpl> createTypeFilters(Resources res) {
        ArrayList<FilterItemImpl> typeFilters = new ArrayList<>(3);
        typeFilters.add(createFilmsAndSerialsFilter(res));
        typeFilters.add(createOnlyFilmsFilter(res));
        typeFilters.add(createOnlySerialsFilter(res));
        return typeFilters;
    }

    private static FilterItemImpl createOnlyFilmsFilter(Resources res) {
        final String title = res.getString(StringResources.filter_catalog_only_films);
        final HttpParam httpParam = new HttpParam(FILTER_PARAM_CATEGORY, Integer.toString(14));
        final HttpParam[] httpParams = new HttpParam[]{httpParam};
        return new FilterItemImpl(ID_FILTER_CATEGORY, title, httpParams);
    }

    private static FilterItemImpl createOnlySerialsFilter(Resources res) {
        final String title = res.getString(StringResources.filter_catalog_only_serials);
        final HttpParam httpParam = new HttpParam(FILTER_PARAM_CATEGORY, Integer.toString(15));
        final HttpParam[] httpParams = new HttpParam[]{httpParam};
        return new FilterItemImpl(ID_FILTER_CATEGORY, title, httpParams);
    }

    public static FilterItemImpl createCountryFilter(CountryIvi country) {
        final HttpParam httpParams = new HttpParam(FILTER_PARAM_COUNTRY, Integer.toString(country.getId()));
        final HttpParam[] httpParamsArray = new HttpParam[]{httpParams};
        return new FilterItemImpl(ID_FILTER_COUNTRY, country.getTitle(), httpParamsArray);
    }

    public static FilterItemImpl createGenreFilter(GenreIvi genre) {
        final HttpParam httpParams = new HttpParam(FILTER_PARAM_GENRE, Integer.toString(genre.getId()));
        final HttpParam[] httpParamsArray = new HttpParam[]{httpParams};
        return new FilterItemImpl(ID_FILTER_GENRE, genre.getTitle(), httpParamsArray);
    }

    /**
     * Yields zero, one or two genre params, and skips an id of -1. When both ids are set, two
     * "genre" params are sent.
     */
    public static FilterItemImpl createGenreHolderFilter(GenreIviHolder holder) {
        final List<HttpParam> params = new ArrayList<>();

        int movieGenreId = holder.movieGenreId;
        int serialGenreId = holder.serialGenreId;

        if (movieGenreId != -1) {
            params.add(new HttpParam(FILTER_PARAM_GENRE, Integer.toString(movieGenreId)));
        }

        if (serialGenreId != -1) {
            params.add(new HttpParam(FILTER_PARAM_GENRE, Integer.toString(serialGenreId)));
        }

        return new FilterItemImpl(ID_FILTER_GENRE,
                holder.getTitleFromGenre(),
                params.toArray(new HttpParam[params.size()]));
    }

    /**
     * The "all" filters carry null params. getCategoryId returns -1 for this one, and
     * getCategoryIds falls back to the defaults.
     */
    public static FilterItemImpl createFilmsAndSerialsFilter(Resources res) {
        return new FilterItemImpl(ID_FILTER_CATEGORY, res.getString(StringResources.filter_catalog_films_and_serials), null);
    }

    public static FilterItemImpl createAllCountriesFilter(Resources res) {
        return new FilterItemImpl(ID_FILTER_COUNTRY, res.getString(StringResources.filter_catalog_all_country), null);
    }

    public static FilterItemImpl createAllGenresFilter(Resources res) {
        return new FilterItemImpl(ID_FILTER_GENRE, res.getString(StringResources.filter_catalog_all_genre), null);
    }

    public static FilterItemImpl createAllYearsFilter(Resources res) {
        return new FilterItemImpl(ID_FILTER_YEAR, res.getString(StringResources.filter_catalog_year_all), null);
    }

    public static List<FilterItemImpl> createSortFilters(Resources res) {
        // Output order follows the resource array. Every entry must be one of the five names
        // below, or the second switch throws UnsupportedOperationException.
        String[] sortParams = res.getStringArray(FilterIntegers.filter_catalog_population_sort_params);
        List<FilterItemImpl> filters = new ArrayList<>(sortParams.length);
        for (String param : sortParams) {
            final int sort;
            switch (param) {
                case "relevance":
                    sort = 0;
                    break;
                case "pop":
                    sort = 1;
                    break;
                case "new":
                    sort = 2;
                    break;
                case "kp":
                    sort = 3;
                    break;
                case "boxoffice":
                    sort = 4;
                    break;
                default:
                    sort = -1;
                    break;
            }
            switch (sort) {
                case 0:
                    filters.add(createSortByRelevanceFilter(res));
                    break;
                case 1:
                    filters.add(createSortByPopulationFilter(res));
                    break;
                case 2:
                    filters.add(createSortByDateFilter(res));
                    break;
                case 3:
                    filters.add(createSortKinopoiskFilter(res));
                    break;
                case 4:
                    filters.add(createSortBoxOfficeFilter(res));
                    break;
                default:
                    throw new UnsupportedOperationException(" Unknown sort: " + param);
            }
        }
        return filters;
    }

    private static FilterItemImpl createSortBoxOfficeFilter(Resources res) {
        HttpParam param = new HttpParam(FILTER_PARAM_SORT, "boxoffice");
        HttpParam[] httpParams = new HttpParam[]{param};
        String title = res.getString(StringResources.filter_catalog_by_levies);
        return new FilterItemImpl(ID_FILTER_SORT, title, httpParams);
    }

    private static FilterItemImpl createSortKinopoiskFilter(Resources res) {
        HttpParam kpParam = new HttpParam(FILTER_PARAM_SORT, "kp");
        HttpParam[] httpParams = new HttpParam[]{kpParam};
        String title = res.getString(StringResources.filter_catalog_by_kinopoisk);
        return new FilterItemImpl(ID_FILTER_SORT, title, httpParams);
    }

    private static FilterItemImpl createSortByDateFilter(Resources res) {
        HttpParam sortParam = new HttpParam(FILTER_PARAM_SORT, "new");
        HttpParam[] httpParams = new HttpParam[]{sortParam};
        String title = res.getString(StringResources.filter_catalog_by_new);
        return new FilterItemImpl(ID_FILTER_SORT, title, httpParams);
    }

    private static FilterItemImpl createSortByPopulationFilter(Resources res) {
        HttpParam sortParam = new HttpParam(FILTER_PARAM_SORT, "pop");
        HttpParam[] httpParams = new HttpParam[]{sortParam};
        String title = res.getString(StringResources.filter_catalog_population);
        return new FilterItemImpl(ID_FILTER_SORT, title, httpParams);
    }

    private static FilterItemImpl createSortByRelevanceFilter(Resources res) {
        // Relevance sort also sends add_session=1, placed after the sort param.
        HttpParam sessionParam = new HttpParam("add_session", "1");
        HttpParam sortParam = new HttpParam(FILTER_PARAM_SORT, "relevance");
        HttpParam[] httpParams = new HttpParam[]{sortParam, sessionParam};
        String title = res.getString(StringResources.filter_catalog_by_relevance);
        return new FilterItemImpl(ID_FILTER_SORT, title, httpParams);
    }


    /**
     * Throws when called on the main thread. Builds "all", then "up to first", one range per pair
     * of consecutive entries, and "from last". For example, [1980, 2000, 2010] gives all, ≤1980,
     * 1980–2000, 2000–2010 and ≥2010. An empty array gives only "all", and one entry y gives all,
     * ≤y and ≥y.
     */
    public static List<FilterItemImpl> createYearFilters(Resources res) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException(" Thread must call not main ");
        }
        final int[] array = res.getIntArray(FilterIntegers.filter_catalog_year);
        List<FilterItemImpl> yearFilters = new ArrayList<>(array.length);
        yearFilters.add(createAllYearsFilter(res));
        int lastIndex = array.length - 1;
        for (int i = 0; i < array.length; i++) {
            int year = array[i];
            boolean last = i == lastIndex;
            boolean first = i == 0;
            if (first) {
                String title = String.format(res.getString(StringResources.filter_catalog_year_first), String.valueOf(year));
                final HttpParam param = new HttpParam(FILTER_PARAM_YEAR_TO, Integer.toString(year));
                yearFilters.add(new FilterItemImpl(ID_FILTER_YEAR, title, new HttpParam[]{param}));
            } else {
                int fromYear = array[i - 1];
                String title = String.format(res.getString(StringResources.filter_catalog_year_between), String.valueOf(fromYear), String.valueOf(year));
                final HttpParam paramFrom = new HttpParam(FILTER_PARAM_YEAR_FROM, Integer.toString(fromYear));
                final HttpParam paramTo = new HttpParam(FILTER_PARAM_YEAR_TO, Integer.toString(year));
                yearFilters.add(new FilterItemImpl(ID_FILTER_YEAR, title, new HttpParam[]{paramFrom, paramTo}));
            }
            if (last) {
                String title = String.format(res.getString(StringResources.filter_catalog_year_last), String.valueOf(year));
                final HttpParam param = new HttpParam(FILTER_PARAM_YEAR_FROM, Integer.toString(year));
                yearFilters.add(new FilterItemImpl(ID_FILTER_YEAR, title, new HttpParam[]{param}));
            }
        }
        return yearFilters;
    }

    public static FilterItemImpl findCategoryFilter(List<FilterItemImpl> filters) {
        return findFilterById(filters, ID_FILTER_CATEGORY);
    }

    /**
     * Returns the first match, or null when the list is null or empty or nothing matches.
     */
    private static FilterItemImpl findFilterById(List<FilterItemImpl> filters, String filterId) {
        if (ListUtils.isNullOrEmpty(filters)) {
            return null;
        }
        for (FilterItemImpl filter : filters) {
            if (filter.getFilterId().equals(filterId)) {
                return filter;
            }
        }
        return null;
    }

    public static FilterItemImpl findGenreFilter(List<FilterItemImpl> filters) {
        // Passes the param constant, which works only while it equals ID_FILTER_GENRE ("genre").
        return findFilterById(filters, FILTER_PARAM_GENRE);
    }

    /**
     * These are the same ids used by the serials-only (15) and films-only (14) filters.
     */
    public static int[] getDefaultCategoryIds() {
        return new int[]{15, 14};
    }

    /**
     * Throws for a non-category filter. Null params, no category param or a non-numeric value all
     * give -1. Only the first category param is read.
     */
    public static int getCategoryId(FilterItemImpl filter) {
        if (!isCategoryFilter(filter)) {
            throw new IllegalArgumentException(" Support only category filter ");
        }
        final HttpParam[] httpParams = filter.getHttpParams();
        if (httpParams == null) {
            return -1;
        }

        for (HttpParam param : httpParams) {
            if (param.getName().equals(FILTER_PARAM_CATEGORY)) {
                int categoryId;
                final String value = Strings.nullToEmpty(param.getValue());

                // isDigitsOnly is true for an empty string, which parseInt rejects
                if (!value.isEmpty() && TextUtils.isDigitsOnly(value)) {
                    // A digit string too large for int still reaches parseInt and throws
                    // NumberFormatException.
                    categoryId = Integer.parseInt(value);
                } else {
                    categoryId = -1;
                }
                return categoryId;
            }
        }
        return -1;
    }

    /**
     * Same lookup as getCategoryId, but with no usable value it falls back to {15, 14} instead of
     * -1.
     */
    public static int[] getCategoryIds(FilterItemImpl filter) {
        if (!isCategoryFilter(filter)) {
            throw new IllegalArgumentException(" Support only category filter ");
        }
        final HttpParam[] httpParams = filter.getHttpParams();
        if (httpParams == null) {
            return getDefaultCategoryIds();
        }

        for (HttpParam param : httpParams) {
            if (param.getName().equals(FILTER_PARAM_CATEGORY)) {
                final String value = Strings.nullToEmpty(param.getValue());
                int[] categoryIds;
                if (!value.isEmpty() && TextUtils.isDigitsOnly(value)) {
                    categoryIds = new int[]{Integer.parseInt(value)};
                } else {
                    categoryIds = getDefaultCategoryIds();
                }
                return categoryIds;
            }
        }

        return getDefaultCategoryIds();
    }

    /**
     * Unknown names and allow_download map to "", which mergeHttpParams treats as a param to keep.
     */
    private static String filterIdForParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        final String filterId;
        switch (param) {
            case FILTER_PARAM_CATEGORY:
                filterId = ID_FILTER_CATEGORY;
                break;
            case FILTER_PARAM_GENRE:
                filterId = ID_FILTER_GENRE;
                break;
            case FILTER_PARAM_COUNTRY:
                filterId = ID_FILTER_COUNTRY;
                break;
            case FILTER_PARAM_YEAR_FROM:
            case FILTER_PARAM_YEAR_TO:
                filterId = ID_FILTER_YEAR;
                break;
            case FILTER_PARAM_SORT:
                filterId = ID_FILTER_SORT;
                break;
            default:
                filterId = "";
                break;
        }
        return filterId;
    }

    /**
     * These checks are null-safe: a null item or a null id gives false.
     */
    public static boolean isCategoryFilter(FilterItemImpl filterItem) {
        return filterItem != null && filterItem.getFilterId() != null && filterItem.getFilterId().equals(ID_FILTER_CATEGORY);
    }

    public static boolean isCountryFilter(FilterItemImpl filterItem) {
        return filterItem != null && filterItem.getFilterId() != null && filterItem.getFilterId().equals(ID_FILTER_COUNTRY);
    }

    public static boolean isGenreFilter(FilterItemImpl filterItem) {
        return filterItem != null && filterItem.getFilterId() != null && filterItem.getFilterId().equals(ID_FILTER_GENRE);
    }

    public static boolean isSortFilter(FilterItemImpl filterItem) {
        return filterItem != null && filterItem.getFilterId() != null && filterItem.getFilterId().equals(ID_FILTER_SORT);
    }

}
