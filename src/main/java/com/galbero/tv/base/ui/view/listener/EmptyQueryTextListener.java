package com.galbero.tv.base.ui.view.listener;

import androidx.appcompat.widget.SearchView;

/**
 * Returns false from both callbacks for every input; subclasses override what they need.
 */
public class EmptyQueryTextListener implements SearchView.OnQueryTextListener {

    @Override
    public boolean onQueryTextChange(final String text) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(final String text) {
        return false;
    }
}
