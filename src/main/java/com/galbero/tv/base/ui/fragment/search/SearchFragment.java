/*
 * Search screen fragment that binds its list, empty view, content area and loader, then shows
 * whatever the SearchView callbacks pass in. The layout is inflated in onCreateView, views are
 * bound in onViewCreated, and the adapter is attached in onActivityCreated. The result and
 * empty-state callbacks rely on that order. Loading swaps the loader with the content area, and
 * the empty view is toggled apart from the list.
 */
package com.galbero.tv.base.ui.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.view.CustomLoader;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.search.results.SearchResultAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

/**
 * Search screen view. All view fields are filled by initViews from onViewCreated, so the SearchView
 * callbacks need onViewCreated to have run first.
 */
public class SearchFragment extends BaseScreenFragment implements SearchView {

    /**
     * Created in onActivityCreated, and showResults, showEmpty and hideEmpty all call it, so none
     * of them may run before then.
     */
    private SearchResultAdapter adapter;
    private UserInfo userInfo;
    private RecyclerView recyclerView;
    private View emptyView;
    private View contentView;
    private CustomLoader loader;

    private void initViews(View view) {
        recyclerView = view.findViewById(ViewIds.searched_block);
        emptyView = view.findViewById(ViewIds.empty_view);
        contentView = view.findViewById(ViewIds.search_content);
        loader = view.findViewById(ViewIds.loader);
        // Vertical, non-reversed list; a RecyclerView lays out no rows without a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    private void setEmptyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no space in the layout.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * recyclerView is assigned in initViews, called from onViewCreated. If this runs before
     * onViewCreated, recyclerView is still null here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void showResults(List<SearchItem> results) {
        adapter.setItems(results);
        // The empty view follows the list just passed: zero items show it, three items hide it. A
        // null list throws on isEmpty.
        setEmptyVisible(results.isEmpty());
    }

    @Override
    public void showLoading() {
        loader.show(contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_search, container, false);
    }

    @Override
    public void showEmpty() {
        adapter.clearItems();
        setEmptyVisible(true);
    }

    @Override
    public void hideEmpty() {
        // Clears the list the same way showEmpty does; the two differ only in whether the empty
        // view ends up visible.
        adapter.clearItems();
        setEmptyVisible(false);
    }

    @Override
    public void hideLoading() {
        loader.hide(contentView);
    }
}
