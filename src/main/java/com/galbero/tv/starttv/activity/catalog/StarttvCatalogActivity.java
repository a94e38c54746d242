/*
 * Catalog screen that hosts a single CategoryFragment for one screen id. createIntent packs the
 * title, the screen id under "screen_id" and a search parameter, and setupContent requires that id
 * and adds the fragment. When the fragment reports a loaded page, the toolbar takes the page
 * title. Search is disabled for every tag, load errors are ignored, and opening the screen is
 * tracked in analytics after the base onCreate.
 */
package com.galbero.tv.starttv.activity.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.CatalogBaseActivity;

import app.categories.CategoryFragment;
import app.res.ResourceIds;
import app.res.StringResources;
import app.start.tv.StartAnalytics;

public class StarttvCatalogActivity extends CatalogBaseActivity implements CategoryFragment.Listener {

    /**
     * The urlApi argument is stored under the "screen_id" key, which is the key setupContent
     * reads; this class does not read the title or search extras.
     */
    public static Intent createIntent(final Context context, final String catalogTitle,
                                      final String urlApi, final String searchMessage) {
        return new Intent(context, StarttvCatalogActivity.class)
                .putExtra("catalogTitle", catalogTitle)
                .putExtra("screen_id", urlApi)
                .putExtra("search_parameter", searchMessage);
    }

    @Override
    protected boolean isSearchEnabled(final String tag) {
        return false;
    }

    @Override
    protected void setupContent(final Intent intent) {
        // A missing Intent or an empty id fails fast with an exception instead of showing an empty
        // catalog.
        String screenId = intent != null ? intent.getStringExtra("screen_id") : null;
        if (TextUtils.isEmpty(screenId))
            throw new IllegalArgumentException("urlApi must be defined");

        addFragmentToContainer(ResourceIds.catalog_fragment_container,
                CategoryFragment.newInstance(screenId, null),
                getString(StringResources.frag_tag_starttv_screen));
    }

    @Override
    public void onScreenLoaded(final PageScreen screen, final Command command) {
        setToolbarTitle(screen.getTitle());
    }

    @Override
    public void onScreenError() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked after super.onCreate, so it runs once the base activity setup has completed.
        StartAnalytics.trackCollectionCatalogOpened(this);
    }
}
