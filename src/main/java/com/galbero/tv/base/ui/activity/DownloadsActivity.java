/*
 * Shows the downloads list in the catalog container with the catalog toolbar hidden. Choosing a
 * serial adds its download info fragment to that same container. Network checks are turned off,
 * there is no search parameter, and the title is set by the fragment through onTitleChanged.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galbero.tv.base.data.model.app.DownloadItem;

import app.core.StringResources;
import app.core.ViewIds;
import app.download.ui.DownloadsFragment;
import app.download.serial.info.SerialDownloadInfoFragment;

public class DownloadsActivity extends CatalogBaseActivity implements DownloadsFragment.SerialItemListener {

    /**
     * Carries no extras, so the base title and catalog type are null.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, DownloadsActivity.class);
    }

    @Override
    public void onTitleChanged(String title) {
        setToolbarTitle(title);
    }

    @Override
    protected void setupContent(Intent intent) {
        // Hidden here and again in onCreate, because setupContent is skipped when the activity is
        // restored from saved state.
        findViewById(ViewIds.toolbar_container_catalog).setVisibility(View.GONE);
        final String tag = getString(StringResources.frag_tag_downloads);
        DownloadsFragment fragment = DownloadsFragment.newInstance();
        addFragmentToContainer(ViewIds.catalog_fragment_container, fragment, tag);
    }

    /**
     * The info fragment goes into the same container the list uses.
     */
    @Override
    public void onSerialSelected(DownloadItem downloadItem) {
        String tag = getString(StringResources.frag_tag_serial_download_info);
        SerialDownloadInfoFragment fragment = SerialDownloadInfoFragment.newInstance(downloadItem);
        addFragmentToContainer(ViewIds.catalog_fragment_container, fragment, tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(ViewIds.toolbar_container_catalog).setVisibility(View.GONE);
    }

    /**
     * Returning false turns off the base class's network check for this screen.
     */
    @Override
    public boolean isNetworkCheckEnabled() {
        return false;
    }

    @Override
    public String getSearchParameter() {
        return null;
    }
}
