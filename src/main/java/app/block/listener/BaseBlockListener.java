/*
 * Base for block listeners that holds the activity, screen fragment, presenter and block list
 * adapter given at construction and hands them to subclasses through getters; only getOwner is
 * public. onBlockShown and onBlockHidden are no-ops here, so a subclass must supply
 * isBlockEnabled, onBlockStart and onBlockUpdate and may override the other two.
 */
package app.block.listener;

import androidx.annotation.Nullable;

import app.blocks.banner.BlockListAdapter;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

/**
 * Base block listener class
 */
public abstract class BaseBlockListener implements BlockListener {

    private final BaseActivity activity;
    private final BaseScreenFragment navigator;
    private final Presenter owner;
    private final BlockListAdapter helper;

    /**
     * All four references are stored as given, without null checks, and cannot be replaced later.
     */
    protected BaseBlockListener(final BaseActivity activity, final BaseScreenFragment navigator, final Presenter owner, final BlockListAdapter helper) {
        this.activity = activity;
        this.navigator = navigator;
        this.owner = owner;
        this.helper = helper;
    }

    protected final BaseActivity getActivity() {
        return activity;
    }

    protected final BlockListAdapter getHelper() {
        return helper;
    }

    protected final BaseScreenFragment getNavigator() {
        return navigator;
    }

    public Presenter getOwner() {
        return owner;
    }

    @Override
    public void onBlockShown(final BaseListAdapter.BaseViewHolder vh, @Nullable final BlockAbstract block) {
        // do nothing by default
    }

    @Override
    public void onBlockHidden(final BaseListAdapter.BaseViewHolder vh, @Nullable final BlockAbstract block) {
        // do nothing by default
    }

}
