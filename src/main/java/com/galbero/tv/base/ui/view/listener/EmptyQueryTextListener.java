package com.galbero.tv.base.ui.view.listener;

import androidx.appcompat.widget.SearchView;

/**
 * Returns false from b for every input; subclasses override what they need.
 */
public class EmptyQueryTextListener implements SearchView.l {

    @Override
    public boolean b(final String text) {
        return false;
    }
}
