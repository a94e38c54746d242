/*
 * Keeps the banner-block list adapter's binding and then hides the error image on tape grid block
 * rows.
 */
package app.ui.adapter;

import android.view.View;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.presenter.Presenter;
import app.ui.fragments.BaseScreenFragment;

public class BlockListAdapter extends app.blocks.banner.BlockListAdapter {

    public BlockListAdapter(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter) {
        super(activity, fragment, presenter);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, BlockAbstract data) {
        super.onBindViewHolder(holder, data);
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the row's size does
        // not change with the error state.
        if (holder instanceof TapeGridBlockViewHolder) {
            ((TapeGridBlockViewHolder)holder).getErrorImage().setVisibility(View.INVISIBLE);
        }
    }
}
