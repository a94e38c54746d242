/*
 * Fragment showing a grid of collections for one block key, using a CollectionPager as the page
 * presenter and a CollectionAdapter for the cells. The pager is created in onCreate, and onResume,
 * onPause, createPresenter and the tap lambda all rely on it existing by then. A tap hands the
 * collection to the pager through addItem. showItem opens the catalog activity in selection mode
 * for the collection's id and title.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Intent;
import android.os.Bundle;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.util.IviTrackingHelper;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import app.di.AppContainer;
import app.resources.IntegerValues;
import app.ui.adapter.BaseListAdapter;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;

public class CollectionCatalogFragment extends BaseCatalogFragment<CollectionIvi> {

    private CollectionPager collectionPager;

    public static CollectionCatalogFragment newInstance(BlockKey blockKey) {
        final Bundle args = new Bundle();
        // The key must match the one getBlockKey reads back.
        args.putParcelable("extraBlockKey", blockKey);
        final CollectionCatalogFragment fragment = new CollectionCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        collectionPager.pause();
    }

    private BlockKey getBlockKey() {
        // Returns null when the fragment has no arguments; CollectionPager's constructor then
        // fails when it reads the key's app version.
        return getArguments() == null ? null : (BlockKey) getArguments().getParcelable("extraBlockKey");
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(IntegerValues.collections_catalog_columns);
    }

    @Override
    protected BaseListAdapter<CollectionIvi> createAdapter() {
        // The lambda reads collectionPager at tap time, not when the adapter is built, so it needs
        // onCreate to have run first.
        return new CollectionAdapter(null,
                new GlidePosterLoader(GlideHelper.withFragment(this)),
                (view, item) -> collectionPager.addItem(item));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BlockKey blockKey = getBlockKey();
        // Sent on every onCreate, including when the fragment is re-created.
        IviTrackingHelper.openCollectionCatalog(AppContainer.getContext());
        collectionPager = new CollectionPager(CollectionCatalogFragment.this, blockKey, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        collectionPager.resume();
    }

    @Override
    protected CatalogPageListener<CollectionIvi> createPresenter() {
        return collectionPager;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void showItem(CollectionIvi item) {
        // Building and starting the intent needs the hosting activity, so nothing happens while
        // the fragment is detached.
        if (!isAdded()) {
            return;
        }
        final BaseActivity activity = getBaseActivity();
        // The collection's id becomes the section id of the selection catalog, and the activity's
        // search parameter is passed as the subtitle.
        final Intent catalogIntent =
                IviCatalogActivity.createVodSelectionIntent(activity, getBlockKey(),
                        item.getId(),
                        item.getTitle(), activity.getSearchParameter());
        startActivity(catalogIntent);
    }
}
