/*
 * Fragment showing a grid of vod items for a block key, either the whole block or, in selection
 * mode, a single section. The block key, selection flag and section id travel as fragment
 * arguments; onCreate builds a VodCatalogPresenter from them, and that presenter also serves as
 * the page listener. A tap goes through the presenter, which calls back showItem. showItem builds
 * a VodItemInfo and opens the detail command on the hosting activity.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Intent;
import android.os.Bundle;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.google.common.base.Strings;
import app.di.AppContainer;
import app.ivi.data.IviServiceFactory;
import app.resources.IntegerValues;
import app.ui.adapter.BaseListAdapter;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;
import app.vod.blocks.VodListAdapter;
import app.vod.command.IviDetailVideoCommand;

public class VodCatalogFragment extends BaseCatalogFragment<VodItem> {

    protected VodCatalogPresenter vodCatalogPresenter;

    public static VodCatalogFragment newInstance(BlockKey blockKey) {
        // Non-selection mode stores no section id, so getSectionId returns -1 for these fragments.
        return newInstance(blockKey, false);
    }

    public static VodCatalogFragment newSelectionInstance(BlockKey blockKey, int sectionId) {
        final Bundle args = new Bundle();
        args.putParcelable("extraBlockKey", blockKey);
        // The section id is stored as "extraSelectionId" in the fragment arguments, a different
        // name from the activity's intent extra; getSectionId reads this one.
        args.putBoolean("extraSelection", true);
        args.putInt("extraSelectionId", sectionId);
        final VodCatalogFragment fragment = new VodCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static VodCatalogFragment newInstance(BlockKey blockKey, boolean selectionMode) {
        Bundle args = new Bundle();
        args.putParcelable("extraBlockKey", blockKey);
        args.putBoolean("extraSelection", selectionMode);
        VodCatalogFragment fragment = new VodCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tap is dropped whenever isActivityReady() returns true; only otherwise does the
     * presenter get the item and route it back to showItem.
     */
    private void handleItemClick(VodItem item) {
        if (isActivityReady()) {
            return;
        }
        vodCatalogPresenter.onItemClicked(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        vodCatalogPresenter.pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onResume, onPause and createPresenter run, because they
        // use it without a null check.
        vodCatalogPresenter = createVodCatalogPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        vodCatalogPresenter.resume();
    }


    @Override
    protected BaseListAdapter<VodItem> createAdapter() {
        return new VodListAdapter<>(null,
                new GlidePosterLoader(GlideHelper.withFragment(this)),
                (view, item) -> handleItemClick(item));
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(IntegerValues.vod_catalog_columns);
    }

    @Override
    protected CatalogPageListener<VodItem> createPresenter() {
        return vodCatalogPresenter;
    }

    /**
     * Protected so a subclass can supply its own presenter. autoLoad false makes the presenter's
     * resume reload the first page instead of just hiding the loading state.
     */
    protected VodCatalogPresenter createVodCatalogPresenter() {
        final BlockKey blockKey = getBlockKey();
        final boolean selectionMode = isSelectionMode();
        final int sectionId = getSectionId();
        return new VodCatalogPresenter(
                AppContainer.getRegistry().get(IviServiceFactory.class)
                        .createService(blockKey.getIviAppVersion()),
                this,
                blockKey,
                AppContainer.getContext(),
                selectionMode,
                sectionId,
                false);
    }

    protected BlockKey getBlockKey() {
        return getArguments() == null ? null : (BlockKey) getArguments().getParcelable("extraBlockKey");
    }

    protected boolean isSelectionMode() {
        return getArguments() != null &&
                getArguments().getBoolean("extraSelection", false);
    }


    protected int getSectionId() {
        // Returns -1 when there are no arguments or no section id was stored.
        return getArguments() != null ? getArguments().getInt("extraSelectionId", -1) : -1;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void showItem(VodItem item) {
        if (isAdded()) {
            BlockKey blockKey = getBlockKey();
            // A missing block key gives an empty paid-types array rather than null.
            String[] paidTypes = blockKey != null ? blockKey.getPaidTypes() : new String[0];
            // The type is 1 only for kind 1; every other kind maps to 2, so kind 3 becomes type 2.
            VodItemInfo videoInfo = new VodItemInfo.Builder()
                    .appVersion(AppVersionUtils.getKeyAppVersion(blockKey))
                    .contentId((int) item.getId())
                    .type(item.getKind() != 1 ? 2 : 1)
                    .paidTypes(paidTypes)
                    .build();
            final BaseActivity activity = getBaseActivity();
            Intent activityIntent = activity == null ? null : activity.getIntent();
            // The title is "" when there is no activity intent, and null when the intent lacks the
            // extra. Only the analytics call converts null to "", so the detail command may
            // receive null.
            final String showcaseTitle = activityIntent != null ?
                    activityIntent.getStringExtra("extraShowcaseTitle") : "";
            // The cover-tap analytics event is sent only outside selection mode.
            if (!isSelectionMode()) {
                AnalyticsTracker.sendTapCatalogCover(AppContainer.getContext(), Strings.nullToEmpty(showcaseTitle));
            }
            if(activity != null) {
                activity.openCommand(new IviDetailVideoCommand(showcaseTitle, videoInfo, null));
            }
        }
    }

 }
