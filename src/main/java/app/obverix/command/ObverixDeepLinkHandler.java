/*
 * Builds share URLs from a VOD id and recognizes incoming deep-link URIs that end in a numeric id,
 * either on the bare obverix authority or on the share path. A matching URI becomes a
 * VodDetailCommand that the activity opens, and the method reports true. Any other URI is left
 * alone and the method reports false.
 */
package app.obverix.command;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;

import app.deeplink.handler.DeepLinkHandler;

import java.util.Map;

public class ObverixDeepLinkHandler implements DeepLinkHandler {

    private static final String logTag = LogUtil.tagFor(ObverixDeepLinkHandler.class);

    public static String buildShareUrl(int mVodId) {
        return "https://tv.provider.example/share/obverix/" + mVodId;
    }

    @Override
    public boolean canHandle(DeepLinksContract.View activity, Uri uri, Map<String, String> payload) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Matches authority obverix with one all-digit path segment. The codes 777 and 1 only need
        // to differ from NO_MATCH, because both lead to the same branch.
        matcher.addURI("obverix", "/#", 777);
        // Round-trips buildShareUrl: id 42 gives .../share/obverix/42, which matches here. "#"
        // accepts digits only.
        matcher.addURI("tv.provider.example", "/share/obverix/#", 1);
        if (matcher.match(uri) == 777 || matcher.match(uri) == 1) {
            LogUtil.logDebug(logTag, "handleIntent: " + uri);
            // parseId reads the last path segment as a long. Narrowing it to int keeps only the
            // low 32 bits.
            int vodItemId = (int) ContentUris.parseId(uri);
            activity.openCommand(new VodDetailCommand(vodItemId, payload, "MainActivity#DeepLinks"));
            return true;
        } else {
            return false;
        }
    }
}
