/*
 * Shows the user's favorites as a vertical list of collection blocks. onActivityCreated sets the
 * toolbar title through the StringListener host, creates a FavoritesPresenter with this fragment
 * as its view, and gives both to a BlockListAdapter. Each onResume makes the presenter clear the
 * list, show the loader and load a PageScreen. showScreen drops blocks with no items and switches
 * between the list and the empty view. Most other view callbacks forward straight to the adapter.
 */
package app.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.CancelableLockView;
import com.galbero.tv.base.util.AnalyticsTracker;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.BlockListAdapter;
import app.ui.fragments.MenuScreenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows favorite blocks. The host activity must implement StringListener, otherwise
 * onActivityCreated throws IllegalArgumentException.
 */
public class FavoritesFragment extends MenuScreenFragment implements FavoritesView {

    /**
     * RecyclerView that shows the blocks kept by showScreen.
     */
    private RecyclerView recyclerView;
    private BlockListAdapter adapter;
    /**
     * Shown instead of the list when no block has items.
     */
    private View emptyView;
    private FavoritesPresenterContract presenter;
    private View loadingIndicator;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_favorite_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(ViewIds.groups);
        loadingIndicator = view.findViewById(ViewIds.pb_loading_indicator);
        emptyView = view.findViewById(ViewIds.ll_empty_view);
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);

        // The title is set and recorded only when the host implements StringListener; any other
        // host fails here, before the presenter exists.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity instanceof StringListener) {
            StringListener stringListener = (StringListener) baseActivity;
            final String pageTitle = getString(StringResources.favorites_page_caption);
            AnalyticsTracker.getInstance().addVisibleFlowScreen(pageTitle);
            stringListener.onTitleChanged(pageTitle);
        } else {
            throw new IllegalArgumentException(" Activity must implement OnToolbarChanged ");
        }

        // A new presenter and adapter are built each time onActivityCreated runs, and the adapter
        // also holds the presenter.
        presenter = new FavoritesPresenter(this);
        adapter = new BlockListAdapter(baseActivity, this, presenter);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the favorites from scratch.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void clearBlocks() {
        // Called by the presenter before each full reload.
        adapter.clearItems();
    }

    @Override
    public void showBlock(BlockAbstract block) {
        adapter.updateItem(block);
    }

    @Override
    public void refreshBlock(BlockAbstract block) {
        // Refreshed blocks and empty blocks both go to the adapter's deferBlock.
        adapter.deferBlock(block);
    }

    @Override
    public void showEmptyBlock(BlockAbstract block) {
        adapter.deferBlock(block);
    }

    @Override
    public void setEndlessEnabled(boolean enabled) {
        // Passes the endless-loading flag to the adapter as its unlocked state.
        adapter.setUnlocked(enabled);
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty before onActivityCreated has created the adapter.
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void showLock(View lockView, CancelableLockView.CancelCallback callback) {
    }

    @Override
    public void showContent() {
        // Only the loading indicator changes; the list and empty view are set by showScreen.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScreen(PageScreen screen) {
        // Starts true, so a screen with no blocks counts as fully titled and stops the loader.
        boolean allBlocksHaveTitles = true;
        boolean isScreenNotEmpty = false;
        final List<BlockAbstract> validBlocks = new ArrayList<>();
        for (BlockAbstract block : screen.getBlocks()) {
            allBlocksHaveTitles &= block.getTitle() != null;
            // Every block is cast to CollectionBlock, so a block of another type throws
            // ClassCastException. Blocks with no items are left out.
            if (!((CollectionBlock) block).getItems().isEmpty()) {
                validBlocks.add(block);
            }
            // Recomputed on each pass; after the loop it is true when at least one block has
            // items.
            isScreenNotEmpty =!(validBlocks.isEmpty());
        }

        // Example: blocks A with 0 items and B with 3 items give validBlocks [B], so only B is
        // listed. If every block is empty, the adapter keeps its previous items behind the empty
        // view.
        if (isScreenNotEmpty) {
            adapter.setItems(validBlocks);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // an empty screen keeps the loading indicator while some block still lacks a title
        if (isScreenNotEmpty || allBlocksHaveTitles) {
            showContent();
        }
    }

    @Override
    public String getScreenId() {
        // Fixed id that identifies this screen.
        return "favorite";
    }
}
