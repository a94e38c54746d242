/*
 * Opens a catalog screen that shows either a list of selections or a list of VOD items loaded from
 * an API URL. Callers build the launch intent with one of the two static factories, which tag it
 * with a type value and the URL. setupContent reads both back and adds the matching fragment to
 * the catalog container. Search is switched off, and each creation is reported to analytics with
 * the toolbar title.
 */
package com.galbero.tv.starttv.activity.vodset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbero.tv.base.ui.activity.CatalogBaseActivity;

import app.res.ResourceIds;
import app.res.StringResources;
import app.start.tv.StartAnalytics;
import app.start.vod.ui.VodSetFragment;
import app.starttv.selection.list.StartSelectionFragment;

public class StartTvVodSetActivity extends CatalogBaseActivity {

    /**
     * These exact strings are stored under EXTRA_TYPE by the factories, and setupContent switches
     * on them.
     */
    private static final String TYPE_VOD_LIST = "TYPE_VOD_LIST";
    private static final String TYPE_SELECTIONS_LIST = "TYPE_SELECTIONS_LIST";

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_URL_API = "EXTRA_URL_API";

    /**
     * Both show methods add their fragment under the same tag, so whichever list is shown is found
     * by that one tag.
     */
    private void showSelectionsList(String urlApi) {
        addFragmentToContainer(ResourceIds.catalog_fragment_container,
                StartSelectionFragment.createWithApiUrl(urlApi),
                getString(StringResources.frag_tag_starttv_vod_set));
    }

    private void showVodList(String urlApi) {
        addFragmentToContainer(ResourceIds.catalog_fragment_container,
                VodSetFragment.newInstance(urlApi),
                getString(StringResources.frag_tag_starttv_vod_set));
    }

    /**
     * Apart from the type value, the two factories build identical intents. Title and filter go
     * under the plain keys "catalogTitle" and "search_parameter", which this class never reads
     * itself.
     */
    public static Intent createSelectionsListIntent(Context context, String title, String urlApi, String filter) {
        return new Intent(context, StartTvVodSetActivity.class)
                .putExtra(EXTRA_TYPE, TYPE_SELECTIONS_LIST)
                .putExtra("catalogTitle", title)
                .putExtra(EXTRA_URL_API, urlApi)
                .putExtra("search_parameter", filter);
    }

    public static Intent createVodListIntent(Context context, String title, String urlApi, String filter) {
        return new Intent(context, StartTvVodSetActivity.class)
                .putExtra(EXTRA_TYPE, TYPE_VOD_LIST)
                .putExtra("catalogTitle", title)
                .putExtra(EXTRA_URL_API, urlApi)
                .putExtra("search_parameter", filter);
    }

    @Override
    protected void setupContent(Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String urlApi = intent.getStringExtra(EXTRA_URL_API);

        // A missing URL fails here, before any fragment is created.
        if (urlApi == null) throw new RuntimeException("urlApi must be defined");

        // The type extra must be present too: switching on a null String throws
        // NullPointerException, and any other unknown value reaches the default branch.
        switch(type) {
            case TYPE_SELECTIONS_LIST: {
                showSelectionsList(urlApi);
                break;
            }
            case TYPE_VOD_LIST: {
                showVodList(urlApi);
                break;
            }
            default:
                throw new RuntimeException("unknown type = " + type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is not checked, so this is tracked again when the activity is
        // recreated from saved state.
        StartAnalytics.trackCatalogOpened(this, getToolbarTitle());
    }

    @Override
    protected boolean isSearchEnabled(String act) {
        // Returns false whatever act is passed, which turns search off for this screen.
        return false;
    }
}
