/*
 * Shows search results in a vertical list, with a loader over the content and an empty view. The
 * views are bound in onViewCreated and the adapter is created in onActivityCreated, so the
 * SearchContract.SearchScreen methods need both steps done first, or they hit null fields.
 */
package com.talnemex.tele2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.model.search.SearchItem;
import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.adapters.SearchResultsAdapter;
import com.talnemex.tele2.contact.SearchContract;
import com.talnemex.tele2.view.CustomLoader;

import java.util.List;

/**
 * Fragment содержит results где выводятся resultsFound/resultsRequest
 */
public class SearchFragment extends BaseFragment implements SearchContract.SearchScreen {

    private RecyclerView resultsView;
    private View emptyView;
    private SearchResultsAdapter adapter;
    private View contentView;
    private CustomLoader loader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view without attaching it to the container;
        // the fragment manager attaches it.
        return inflater.inflate(AppResources.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, before onActivityCreated, means resultsView already exists when the
        // adapter is set on it.
        bindViews(view);
    }

    private void bindViews(View v) {
        resultsView = (RecyclerView) v.findViewById(AppResources.id.searched_block);
        emptyView = v.findViewById(AppResources.id.empty_view);
        contentView = v.findViewById(AppResources.id.search_content);
        loader = (CustomLoader) v.findViewById(AppResources.id.loader);

        // Vertical and not reversed, so the first result sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        resultsView.setLayoutManager(layoutManager);



    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter receives this screen as its argument.
        adapter = new SearchResultsAdapter(this);
        resultsView.setAdapter(adapter);
    }

    @Override
    public void showLoader() {
        loader.show(contentView);
    }

    @Override
    public void hideLoader() {
        loader.hide(contentView);
    }

    @Override
    public void showResults(List<SearchItem> resultsFound) {
        adapter.setItems(resultsFound);
        // An empty list shows the empty view and a non-empty one hides it; a null list throws at
        // isEmpty.
        setEmptyVisible(resultsFound.isEmpty());
    }

    @Override
    public void showEmpty() {
        // Unlike clearSearchResults, this shows the empty view after clearing, so the user sees a
        // "nothing found" state rather than a blank area.
        adapter.clearItems();
        setEmptyVisible(true);
    }

    @Override
    public void clearSearchResults() {
        adapter.clearItems();
        setEmptyVisible(false);
    }

    private void setEmptyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
