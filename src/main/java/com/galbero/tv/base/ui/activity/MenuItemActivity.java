/*
 * Shows one menu screen picked by a screen id from the intent. setupContent looks up a
 * FeatureResolver registered under that id, asks it for a tag and fragment, and adds the fragment
 * to the catalog container. Each lookup step fails with an exception instead of showing an empty
 * screen. The loaded page later sets the toolbar title.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.command.Command;

import app.core.ViewIds;
import app.config.resolve.FeatureResolver;
import app.di.AppContainer;
import app.ui.fragments.MenuScreenFragment;
import app.categories.CategoryFragment;

import androidx.core.util.Pair;

public class MenuItemActivity extends CatalogBaseActivity implements CategoryFragment.Listener {

    /**
     * Set only in setupContent. onCreate skips setupContent on restore, so there it stays null and
     * getSearchParameter returns null.
     */
    private String screenId;

    /**
     * Sets only "screenId", so the base catalog type and title extras are null.
     */
    public static Intent newIntent(Context context, String screenId) {
        Intent intent = new Intent(context, MenuItemActivity.class);
        intent.putExtra("screenId", screenId);
        return intent;
    }

    @Override
    public void onTitleChanged(String title) {
        setToolbarTitle(title);
    }

    @Override
    public String getSearchParameter() {
        return screenId;
    }

    @Override
    protected void setupContent(Intent intent) {
        // A null intent or a missing or empty id throws IllegalArgumentException before anything
        // is looked up.
        String screenId = intent == null ? null : intent.getStringExtra("screenId");
        if (TextUtils.isEmpty(screenId)) {
            throw new IllegalArgumentException("screenId must not be null!");
        }

        this.screenId = screenId;

        // The resolver is looked up by class and by the screen id as a key; an unregistered id
        // throws IllegalStateException.
        FeatureResolver resolver = AppContainer.getRegistry().get(FeatureResolver.class, screenId);
        if (resolver == null) {
            throw new IllegalStateException("empty runner for screenId = " + screenId);
        }

        // The pair holds the fragment tag first and the fragment second.
        Pair<String, Object> fragmentWrapper = resolver.resolve(this, screenId, null);

        // The fragment is cast without a check. A null wrapper, tag or fragment stops setup before
        // anything is shown.
        String tagValue = fragmentWrapper == null ? null : fragmentWrapper.first;
        MenuScreenFragment fragment = fragmentWrapper == null ? null : (MenuScreenFragment) fragmentWrapper.second;

        if (tagValue == null || fragment == null) {
            throw new IllegalStateException("provided fragment or tag are null for " + screenId);
        }

        addFragmentToContainer(ViewIds.catalog_fragment_container, fragment, tagValue);
    }

    /**
     * The toolbar title follows the loaded page, not the intent.
     */
    @Override
    public void onScreenLoaded(PageScreen pageScreen, Command command) {
        setToolbarTitle(pageScreen.getTitle());
    }

    @Override
    public void onScreenError() {

    }
}
