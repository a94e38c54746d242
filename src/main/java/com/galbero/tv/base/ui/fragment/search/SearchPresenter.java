/*
 * Adds one search entry point, taking the query and a remote flag, to Presenter.
 */
package com.galbero.tv.base.ui.fragment.search;

import app.presenter.Presenter;

public interface SearchPresenter extends Presenter {

    void onSearch(String search, boolean remote);
}
