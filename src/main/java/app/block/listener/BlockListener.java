/*
 * Callbacks for blocks in a list: a check whether a block id is enabled, and start, update, shown
 * and hidden events carrying the row's view holder and, except start, a possibly null block.
 */
package app.block.listener;

import androidx.annotation.Nullable;

import app.ui.adapter.BaseListAdapter;

import com.galbero.tv.base.data.model.block.BlockAbstract;

public interface BlockListener {

    boolean isBlockEnabled(String block);

    void onBlockStart(BaseListAdapter.BaseViewHolder vh);

    void onBlockUpdate(BaseListAdapter.BaseViewHolder vh, @Nullable BlockAbstract block);

    void onBlockShown(BaseListAdapter.BaseViewHolder vh, @Nullable BlockAbstract block);

    void onBlockHidden(BaseListAdapter.BaseViewHolder vh, @Nullable BlockAbstract block);
}
