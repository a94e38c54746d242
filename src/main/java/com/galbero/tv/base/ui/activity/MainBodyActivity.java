/*
 * Base activity that passes download dialog events to the fragment in the main body container, if
 * that fragment is a ScreenView. Insufficient space goes to its secondary action and a started
 * download to its primary action.
 */
package com.galbero.tv.base.ui.activity;

import androidx.fragment.app.Fragment;

import app.core.ViewIds;
import app.ui.download.DownloadDialogFragment;
import app.ui.fragments.ScreenView;

import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;

public abstract class MainBodyActivity extends AuthBaseActivity implements DownloadDialogFragment.DownloadDialogListener {

    /**
     * Returns null for an empty container or another fragment type, and the callbacks then do
     * nothing.
     */
    private ScreenView getMainBodyFragment() {
        Fragment mainBody = getSupportFragmentManager()
                .findFragmentById(ViewIds.main_body_container);
        if (mainBody instanceof ScreenView) {
            return (ScreenView) mainBody;
        }
        return null;
    }

    @Override
    public void onOpenDownloads() {
        // Runs back-press handling first, then opens the downloads screen.
        onBackPressed();
        startActivity(DownloadsActivity.newIntent(this));
    }

    @Override
    public void onInsufficientSpace() {
        ScreenView bodyFragment = getMainBodyFragment();
        if (bodyFragment != null) {
            bodyFragment.onSecondaryAction();
        }
    }

    @Override
    public void onDownloadStarted() {
        ScreenView bodyFragment = getMainBodyFragment();
        if (bodyFragment != null) {
            bodyFragment.onPrimaryAction();
        }
    }
}
