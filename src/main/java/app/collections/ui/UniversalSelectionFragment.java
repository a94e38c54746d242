/*
 * Shows a grid of UniversalSelection items for one block and opens a tapped item through a
 * callback registered for its provider. The BlockKey travels in the fragment arguments from
 * newInstance to setPresenter, which builds UniversalSelectionPresenter once the activity exists.
 * The base catalog fragment gets that presenter through createPresenter. The presenter pushes the
 * loaded block back through setBlock, and openSelection needs that block to build the key it
 * passes to the provider's callback.
 */
package app.collections.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.spacing.GridSpacingDecoration;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.google.common.base.Preconditions;

import app.tv.client.main.R;
import app.di.AppContainer;
import app.ui.adapter.BaseListAdapter;
import app.collections.CollectionsAdapter;
import app.collections.SelectionCallback;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;

public class UniversalSelectionFragment
        extends BaseCatalogFragment<UniversalSelection>
        implements UniversalSelectionCallbacks {

    private UniversalSelectionListView presenter;
    /**
     * Set by the presenter once page 1 has loaded; it stays null until then, and openSelection
     * does nothing while it is null.
     */
    private BlockAbstract block;

    private void setPresenter() {
        Context context = Preconditions.checkNotNull(getActivity(), "getActivity()");
        // Each checkNotNull throws NullPointerException when the fragment was not built through
        // newInstance or the key is absent.
        Bundle args = Preconditions.checkNotNull(getArguments());
        BlockKey blockKey = Preconditions.checkNotNull((BlockKey) args.getParcelable("extraBlockKey"));
        // The presenter exists only after onActivityCreated has run. createPresenter, onPause and
        // onResume all depend on that.
        presenter = new UniversalSelectionPresenter(context, this, blockKey);
    }

    public static UniversalSelectionFragment newInstance(BlockKey blockKey) {
        Bundle args = new Bundle();
        args.putParcelable("extraBlockKey", blockKey);
        UniversalSelectionFragment fragment = new UniversalSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openSelection(UniversalSelection selection) {
        if (isActivityReady()) {
            return;
        }
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null && block != null) {
            // Providers with no registered SelectionCallback are ignored, so tapping such an item
            // has no effect.
            if (AppContainer.getRegistry().isRegistered(SelectionCallback.class, selection.getProvider())) {
                SelectionCallback selectionCallback = AppContainer.getRegistry().resolve(SelectionCallback.class, selection.getProvider());
                // The key is derived from the block for this selection's provider, not taken from
                // the fragment's own key.
                selectionCallback.onSelected(baseActivity, block.getBlockKeyForCompound(selection.getProvider()), selection);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void setBlock(BlockAbstract block) {
        this.block = block;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void addItemSpacing(RecyclerView recyclerView) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(
                R.dimen.horizontal_spacing_between_block_items);
        int spanCount = getSpanCount();
        // The spacing comes from a dimension resource and uses the same span count as the grid
        // columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, dimensionPixelSize, false));
    }

    @Override
    protected BaseListAdapter<UniversalSelection> createAdapter() {
        // Every item click is routed to openSelection; the first constructor argument is passed as
        // null.
        return new CollectionsAdapter(null, new GlideImageLoader(GlideHelper.withFragment(this)), (view, item) -> openSelection(item));
    }

    @Override
    protected CatalogPageListener<UniversalSelection> createPresenter() {
        return presenter;
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(R.integer.number_collections_columns_grid_group);
    }

    @Override
    public void showItem(UniversalSelection item) {
        // Skips opening when the fragment is detached, since openSelection needs its activity.
        if (isAdded()) {
            openSelection(item);
        }
    }
}
