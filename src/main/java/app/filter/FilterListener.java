/*
 * Hands a finished list of loaded items to whatever displays them.
 */
package app.filter;

import java.util.List;

public interface FilterListener<T> {

    void onDataLoaded(List<T> data);
}
