/*
 * Callbacks the search screen implements to show results, the empty state and the loader, and to
 * receive user info.
 */
package com.galbero.tv.base.ui.fragment.search;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.search.SearchItem;

import java.util.List;

public interface SearchView {
    void showResults(List<SearchItem> results);

    void setUserInfo(UserInfo userInfo);

    void showLoading();

    void showEmpty();

    void hideEmpty();

    void hideLoading();

}
