/*
 * Receives lists of filter items to set, with an isAdd flag, or to append.
 */
package app.presenter;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;

import java.util.List;

public interface FilterListener {
    void setFilters(List<FilterItemImpl> filters, boolean isAdd);
    void appendFilters(List<FilterItemImpl> filters);
}
