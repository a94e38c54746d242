/*
 * Hosts one screen that is chosen by an id passed in the launching intent. processIntent checks
 * the id, looks up the ScreenRunner registered under that id in the ServiceLocator, and runs it to
 * get a tag and a ContentFragment, which it shows in the catalog container. The stored id is later
 * returned through getScreenId to the ScreenFragment listener, and title callbacks are routed to
 * the activity title.
 */
package com.galbero.tv.activity.menuitem;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.galbero.tv.base.iface.ScreenRunner;
import com.galbero.tv.base.locator.ServiceLocator;
import com.talnemex.tele2.R;
import com.talnemex.tele2.activities.ContentActivity;
import com.talnemex.tele2.fragments.ContentFragment;
import com.talnemex.tele2.fragments.ScreenFragment;
import com.talnemex.tele2.models.bradbury.PageScreen;

public class MenuItemActivity extends ContentActivity implements ScreenFragment.ScreenListener {
    private String screenId;

    /**
     * processIntent reads this "screenId" extra key, so the two must change together.
     */
    public static Intent createIntent(Context context, String screenId) {
        return new Intent(context, MenuItemActivity.class).putExtra("screenId", screenId);
    }

    @Override
    protected void processIntent(Intent args) {
        final String screenId = args == null ? null : args.getStringExtra("screenId");
        // TextUtils.isEmpty covers both a missing extra and an empty string, so either one fails
        // here before the locator is queried.
        if (TextUtils.isEmpty(screenId)) {
            throw new IllegalArgumentException("screenId must not be null!");
        } else {
            this.screenId = screenId;
        }

        ScreenRunner runner = ServiceLocator.getInstance().get(ScreenRunner.class, screenId);

        if (runner == null) {
            throw new IllegalStateException("empty runner for screenId = " + screenId);
        } else {

            Pair<String, ContentFragment> content = runner.run(this, screenId);

            final String fragTag = content == null ? null : content.first;
            final ContentFragment contentFragment = content == null ? null : content.second;

            // A null pair from the runner also lands here, because both locals fall back to null;
            // the fragment and its tag must both be present.
            if (fragTag == null || contentFragment == null) {
                throw new IllegalStateException(
                        "provided fragment or tag are null for " + screenId);
            } else {
                showFragment(R.id.catalog_fragment_container, contentFragment, fragTag);
            }
        }

    }

    @Override
    public void setTitle(String title) {
        setActivityTitle(title);
    }

    @Override
    public void setTitle(PageScreen page) {
        setActivityTitle(page.getTitle());
    }

    /**
     * Close requests are ignored and the activity stays open.
     */
    @Override
    public void onCloseRequested() {
    }

    @Override
    public String getScreenId() {
        return screenId;
    }
}
