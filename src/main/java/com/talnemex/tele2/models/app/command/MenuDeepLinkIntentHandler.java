/*
 * Deep-link handler that matches a URI against two authorities. Links under "menu" become an
 * OpenAppMenuItemCommand for the last path segment, and "feedback" links dismiss the view. Returns
 * true when it acted and false for anything else.
 */
package com.talnemex.tele2.models.app.command;

import android.content.UriMatcher;
import android.net.Uri;

import com.galbero.logger.Logger;
import com.galbero.tv.base.iface.DeepLinkHandler;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;

public class MenuDeepLinkIntentHandler implements DeepLinkHandler {
    private static final String LOG_TAG = Logger.makeTag(MenuDeepLinkIntentHandler.class);

    private static final int CODE_MENU = 1;
    private static final int CODE_FEEDBACK = 2;

    @Override
    public boolean handleUri(DeepLinksContract.View view, Uri uri) {
        // Rebuilt on every call; UriMatcher ignores the scheme, so only the host and the path
        // decide the match.
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("menu", "/*", CODE_MENU);
        uriMatcher.addURI("feedback", null, CODE_FEEDBACK);
        switch (uriMatcher.match(uri)) {
            case CODE_MENU:
                Logger.log(LOG_TAG, "handleIntent: " + uri);
                // For a URI with host menu and path /settings, the item id passed on is
                // "settings".
                view.handleCommand(new OpenAppMenuItemCommand("MainActivity#DeepLinks", uri.getLastPathSegment()));
                return true;
            case CODE_FEEDBACK:
                Logger.log(LOG_TAG, "handleIntent: " + uri);
                view.dismiss();
                return true;
            default:
                return false;
        }
    }
}
