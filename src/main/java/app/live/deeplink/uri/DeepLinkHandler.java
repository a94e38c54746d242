/*
 * Matches incoming URIs against two host patterns and, on a match, sends the view an
 * OpenChannelCommand. A "live" link names one channel in its single path segment, and a "lives"
 * link lists channels in repeated liveId query parameters. Both accept an optional provider query
 * parameter that defaults to "bbl". canHandle both tests and acts, returning true only after a
 * command was sent.
 */
package app.live.deeplink.uri;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;

import java.util.List;
import java.util.Map;

/**
 * Matches live channel deep links and passes them to the view as open-channel commands.
 */
public class DeepLinkHandler implements app.deeplink.handler.DeepLinkHandler {
    private static final String TAG = LogUtil.tagFor(DeepLinkHandler.class);

    /**
     * These are the match codes returned by UriMatcher; any other URI yields NO_MATCH, which falls
     * through the switch.
     */
    private static final int DEEP_LINK = 1;
    private static final int LIVES= 2;

    private static void openProviderChannel(DeepLinksContract.View view, Uri uri, Map<String, String> searchParameter) {
        final String contentId = uri.getLastPathSegment();
        final String providerLoaded = uri.getQueryParameter("provider");
        final String provider = TextUtils.isEmpty(providerLoaded) ? "bbl" : providerLoaded;
        view.openCommand(new OpenChannelCommand(contentId, provider, searchParameter, "MainActivity#DeepLinks"));
    }

    private static void openLiveChannelList(DeepLinksContract.View view, Uri uri, Map<String, String> searchParameter) {
        // Holds every liveId value in the order it appears, or an empty list if none is given.
        final List<String> contentIdList = uri.getQueryParameters("liveId");
        final String providerLoaded = uri.getQueryParameter("provider");
        final String provider = TextUtils.isEmpty(providerLoaded) ? "bbl" : providerLoaded;
        view.openCommand(new OpenChannelCommand(contentIdList, provider, searchParameter, "MainActivity#DeepLinks"));
    }

    @Override
    public boolean canHandle(DeepLinksContract.View view, Uri uri, Map<String, String> searchParameter) {
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("live", "/*", DEEP_LINK);
        uriMatcher.addURI("lives", null, LIVES);

        switch (uriMatcher.match(uri)) {
            case DEEP_LINK:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                openProviderChannel(view, uri, searchParameter);
                return true;
            case LIVES:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                openLiveChannelList(view, uri, searchParameter);
                return true;
        }
        return false;
    }
}
