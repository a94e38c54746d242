/*
 * Matches app menu deep links. A URI with the "menu" authority and one path segment becomes an
 * open-item command. A URI with the "feedback" authority and no path shows the feedback screen.
 */
package app.deeplink.handler;

import android.content.UriMatcher;
import android.net.Uri;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;

import java.util.Map;

public class AppMenuDeepLinkHandler implements DeepLinkHandler {

    private static final String TAG = LogUtil.tagFor(AppMenuDeepLinkHandler.class);

    private void openAppMenuItem(DeepLinksContract.View view, Uri uri, Map<String, String> additionalParams) {
        String id = uri.getLastPathSegment();
        // The service group comes from the query parameter with exactly this key; if the parameter
        // is absent it is null.
        String serviceGroup = uri.getQueryParameter("serivce_group");
        // The fourth argument is a fixed source label.
        view.openCommand(new OpenAppMenuItemCommand(id, serviceGroup, additionalParams, "MainActivity#DeepLinks"));
    }

    @Override
    public boolean canHandle(DeepLinksContract.View view, Uri uri, Map<String, String> additionalParams) {
        // A fresh matcher is built on every call.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // For example, a URI with authority "menu" and path "/news" matches code 1 and yields item
        // id "news".
        uriMatcher.addURI("menu", "/*", 1);
        uriMatcher.addURI("feedback", null, 2);

        switch (uriMatcher.match(uri)) {
            case 1:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                openAppMenuItem(view, uri, additionalParams);
                return true;
            case 2:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                view.showFeedback();
                return true;
        }
        // Returning false lets another handler try the URI.
        return false;
    }
}
