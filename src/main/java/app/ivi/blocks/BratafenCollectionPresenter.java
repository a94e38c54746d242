package app.ivi.blocks;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.activity.kinotvcatalog.BrataFenCatalogActivity;
import com.galbero.tv.ivi.data.model.block.BratafenCollectionBlock;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;

import io.reactivex.Observable;

import java.util.List;

import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.presenter.Presenter;
import app.resources.IntegerValues;
import app.ui.fragments.BaseScreenFragment;
import app.vod.command.OpenBratafenCommand;

/**
 * Home-page block of the continuous film channel ("cinema_tv" blocks, BratafenBlockFactory): its items in a
 * BratafenAdapter (the first page asked of the ivi service when none has come yet); an item opens the channel, the
 * block's "more" opens BrataFenCatalogActivity.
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
        // until its first page has come the block holds the adapter's placeholder items
        if (blockData.getLastPage() == 0) {
            loadFirstPage(holder, blockData, adapter);
        }
    }

    /**
     * A page screen's block comes without its channels (placeholders stand in for them): the first page is asked of
     * the ivi service, as the film channels' catalogue asks it for the same block.
     */
    private void loadFirstPage(BlockListAdapter.TapeGridBlockViewHolder holder, BratafenCollectionBlock block, BratafenAdapter adapter) {
        BlockKey key = block.getBlockKey();
        IviService service = AppContainer.getRegistry().get(IviServiceFactory.class).createService(key.getIviAppVersion());
        int limit = getActivity().getResources().getInteger(IntegerValues.catalog_number_items_one_page);
        getOwner().executeObservable(Observable.fromCallable(() -> ListUtils.emptyIfNull(service.loadBratafenItemsByBlock(key, 0, limit - 1))),
                new LoggingObserver<List<BratafenItem>>() {
                    @Override
                    public void onNext(List<BratafenItem> loaded) {
                        super.onNext(loaded);
                        if (loaded.isEmpty()) {
                            return;
                        }
                        block.setLastPage(1);
                        block.swap(loaded);
                        adapter.setItems(loaded);
                        holder.getErrorImage().setVisibility(View.GONE);
                    }
                });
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
