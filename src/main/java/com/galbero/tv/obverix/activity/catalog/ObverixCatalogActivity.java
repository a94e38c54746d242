/*
 * Opens a catalog screen whose only fragment comes from ObverixFragmentFactory. The single
 * per-launch option, whether channels are shown, travels as a boolean extra that createIntent
 * writes and processIntent reads back.
 */
package com.galbero.tv.obverix.activity.catalog;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.obverix.R;
import com.galbero.tv.obverix.ui.catalog.ObverixFragmentFactory;
import com.talnemex.tele2.activities.ContentActivity;

public class ObverixCatalogActivity extends ContentActivity {
    private static final String EXTRA_SHOW_CHANNELS = "extraShowChannels";

    public static Intent createIntent(Context context,
                                      String title,
                                      boolean showChannels,
                                      String tag) {
        return createCatalogIntent(context, ObverixCatalogActivity.class, "catalogTypeObverix", title, tag)
                .putExtra(EXTRA_SHOW_CHANNELS, showChannels);
    }

    @Override
    protected boolean isSupportedType(String catalogType) {
        return false;
    }

    @Override
    protected void processIntent(Intent args) {
        // A missing extra defaults to false, so channels stay hidden unless the intent asked for
        // them.
        showCatalogFragment(args.getBooleanExtra(EXTRA_SHOW_CHANNELS, false));
    }

    private void showCatalogFragment(boolean showChannels) {
        // The fragment's tag comes from a string resource, so the same tag is used on every
        // launch.
        showFragment(R.id.catalog_fragment_container,
                ObverixFragmentFactory.create("amediatekav2", showChannels),
                getString(R.string.frag_tag_obverix));
    }
}
