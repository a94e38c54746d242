package app.ivi.blocks;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.activity.kinotvcatalog.BrataFenCatalogActivity;
import com.galbero.tv.ivi.data.model.block.BratafenCollectionBlock;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;

import java.util.List;

import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.presenter.Presenter;
import app.ui.fragments.BaseScreenFragment;
import app.vod.command.OpenBratafenCommand;

/**
 * Home-page block of the continuous film channel ("cinema_tv" blocks, BratafenBlockFactory): its items in a
 * BratafenAdapter; an item opens the channel, the block's "more" opens BrataFenCatalogActivity.
 */
public class BratafenCollectionPresenter extends CollectionBlockBinder {

    public BratafenCollectionPresenter(BaseActivity activity, BaseScreenFragment screen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, screen, presenter, adapter);
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "cinema_tv".equals(blockType) || "content_live_cinemaTV".equals(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
        BratafenCollectionBlock blockData = (BratafenCollectionBlock) block;
        List<BratafenItem> items = blockData.getItems();
        holder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(items) ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = holder.getCollection();
        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(recyclerView.getContext(), blockData);
        BratafenAdapter adapter = new BratafenAdapter(new GlidePosterLoader(Glide.with(getActivity())),
                (v, item) -> openItem(blockData, item));
        adapter.setItems(items);

        recyclerView.setLayoutManager(layoutManager);
        removeItemDecorations(recyclerView);
        recyclerView.addItemDecoration(layoutManager instanceof GridLayoutManager
                ? getHelper().getGridDecoration() : getHelper().getSpacingDecoration());
        recyclerView.setAdapter(adapter);
    }

    private void openItem(BratafenCollectionBlock block, BratafenItem item) {
        BaseActivity activity = getActivity();
        // an item without its own app version takes the block's, as the catalogue does
        int appVersion = item.getAppVersion() > 0 ? item.getAppVersion() : block.getBlockKey().getIviAppVersion();
        activity.openCommand(new OpenBratafenCommand(item.getId(), appVersion, false, activity.getScreenName()));
    }

    @Override
    protected void openBlock(BlockAbstract block) {
        BaseActivity activity = getActivity();
        activity.startActivity(BrataFenCatalogActivity.createIntent(activity, block.getBlockKey(), block.getTitle(),
                activity.getSearchParameter()));
    }

    @Override
    public void onBlockStart(app.ui.adapter.BaseListAdapter.BaseViewHolder holder) {
    }
}
