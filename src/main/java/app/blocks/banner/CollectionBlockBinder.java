/*
 * Binds a titled collection block (a title, a "more" button and an inner RecyclerView) into a
 * tape/grid view holder, and leaves the inner content and the "open" action to subclasses.
 * onBlockUpdate checks the holder type and sets the title. It then builds one click handler that
 * calls openBlock, attaches it to the more button and, for expandable blocks, to the title, and
 * finally hands off to bindContent. createLayoutManager and removeItemDecorations are helpers that
 * subclasses call while they set up the inner recycler on each bind.
 */
package app.blocks.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.BradburyLogger;

import app.block.listener.BaseBlockListener;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;

public abstract class CollectionBlockBinder extends BaseBlockListener {

    private static final String logTag = BradburyLogger.makeLogTag(CollectionBlockBinder.class);
    /**
     * Kept so subclasses can reach the screen fragment through getPresenter; the same object is
     * also passed to the superclass.
     */
    private BaseScreenFragment presenter;

    @SuppressLint("WrongConstant")
    public static LinearLayoutManager createLayoutManager(Context context, BlockAbstract block) {
        String layoutName = block.getLayout();
        LinearLayoutManager layoutManager;
        if ("tape".equalsIgnoreCase(layoutName)) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        } else if ("grid".equalsIgnoreCase(layoutName)) {
            int spanCount = context.getResources().getInteger(block.getGridSpanCountResource());
            layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
        } else {
            // unknown layouts fall back to a horizontal tape
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }

        return layoutManager;
    }

    public CollectionBlockBinder(BaseActivity activity, BaseScreenFragment presenter, Presenter customizer, BlockListAdapter adapter) {
        super(activity, presenter, customizer, adapter);
        this.presenter = presenter;
    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder holder, BlockAbstract block) {
        // Rejects any other holder type before any view is touched.
        if (!(holder instanceof BlockListAdapter.TapeGridBlockViewHolder)) {
            throw new RuntimeException("Invalid block type: " + holder.getClass().getName());
        }
        BradburyLogger.logDebug(logTag, "bindViewHolder CollectionViewHolder");

        BlockListAdapter.TapeGridBlockViewHolder collectionHolder = (BlockListAdapter.TapeGridBlockViewHolder) holder;

        String title = block.getTitle();
        collectionHolder.getTitle().setText(title);

        View.OnClickListener handler = v -> openBlock(block);
        collectionHolder.getMoreButton().setOnClickListener(handler);
        // Other block types fail here with a ClassCastException, after the title and the
        // more-button listener have already been set.
        CollectionBlock collectionBlock = (CollectionBlock) block;
        collectionHolder.getMoreButton().setVisibility(collectionBlock.isExpandable() ? View.VISIBLE : View.GONE);
        // Passing null clears a listener that a recycled holder may still carry from an earlier
        // expandable block.
        collectionHolder.getTitle().setOnClickListener(!collectionBlock.isExpandable() ? null : handler);

        // Runs last so a subclass can override the visibility set above, as SavedVodBlockBinder
        // does with the more button.
        bindContent(collectionHolder, block);
    }

    protected BaseScreenFragment getPresenter() {
        return presenter;
    }

    /**
     * Removes index 0 until none are left, so a recycled recycler does not pile up decorations
     * when each bind adds one.
     */
    protected void removeItemDecorations(RecyclerView recycler){
        while (recycler.getItemDecorationCount() > 0) {
            recycler.removeItemDecorationAt(0);
        }
    }

    protected abstract void bindContent(BlockListAdapter.TapeGridBlockViewHolder collectionHolder, BlockAbstract block);

    protected abstract void openBlock(BlockAbstract block);
}
