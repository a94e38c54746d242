/*
 * Builds the four sort choices for a catalog filter list. All four share the "sort" group key and
 * carry a localized label. Each choice except the default adds one sort=value HTTP parameter.
 */
package app.obverix.helpers;

import android.content.res.Resources;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;

import app.adult.res.StringResources;

import java.util.ArrayList;
import java.util.List;

public class SortFilters {

    /**
     * Null parameters mean choosing the default adds no sort query parameter at all.
     */
    private static FilterItemImpl defaultFilter(Resources res) {
        return new FilterItemImpl(
                "sort",
                res.getString(StringResources.filter_name_default),
                null);
    }

    private static FilterItemImpl titleFilter(Resources res) {
        // Sends sort=title, and the date and rating filters below follow the same form with their
        // own value.
        return new FilterItemImpl(
                "sort",
                res.getString(StringResources.filter_name_title),
                new HttpParam[]{new HttpParam(
                        "sort", "title")}
        );
    }

    private static FilterItemImpl dateFilter(Resources res) {
        return new FilterItemImpl(
                "sort",
                res.getString(StringResources.filter_name_date),
                new HttpParam[]{new HttpParam(
                        "sort", "date")}
        );
    }

    private static FilterItemImpl ratingFilter(Resources res) {
        return new FilterItemImpl(
                "sort",
                res.getString(StringResources.filter_name_rating),
                new HttpParam[]{new HttpParam(
                        "sort", "rating")}
        );
    }

    /**
     * Each call returns a new list. The insertion order (default, title, date, rating) is the
     * order callers receive, and the capacity of 4 matches the entry count.
     */
    public static List<FilterItemImpl> createSortFilters(Resources res) {
        List<FilterItemImpl> filters = new ArrayList<>(4);
        filters.add(defaultFilter(res));
        filters.add(titleFilter(res));
        filters.add(dateFilter(res));
        filters.add(ratingFilter(res));
        return filters;
    }

}
