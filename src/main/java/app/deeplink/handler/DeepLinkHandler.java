/*
 * Contract for deep link handlers: return true when the URI was matched and acted on.
 */
package app.deeplink.handler;

import android.net.Uri;

import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;

import java.util.Map;

public interface DeepLinkHandler {
    boolean canHandle(DeepLinksContract.View view, Uri uri, Map<String, String> parameters);
}
