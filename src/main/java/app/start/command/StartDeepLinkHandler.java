/*
 * Recognizes deep links for "start" content and turns each match into an OpenVideoDetailCommand on
 * the view. Links with the startserial or startmovie host use the URI path as the content URL.
 * Links on the share host need a path of the form /share/startserial/… or /share/startmovie/….
 * buildShareUrl produces links in that share form.
 */
package app.start.command;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.starttv.model.StartVodItem;

import app.deeplink.handler.DeepLinkHandler;

import java.util.List;
import java.util.Map;

public class StartDeepLinkHandler implements DeepLinkHandler {

    static {
        LogUtil.tagFor(StartDeepLinkHandler.class);
    }

    @Override
    public boolean canHandle(@NonNull DeepLinksContract.View mvpView,
                             @NonNull Uri data,
                             @NonNull Map<String, String> inputParams) {

        String uriHost = data.getAuthority();
        // A missing or empty authority is reported as non-fatal and left unhandled.
        if (TextUtils.isEmpty(uriHost)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Authority is null! uri: " + data));
            return false;
        }

        switch (uriHost) {
            case "startserial":
            case "startmovie":
                String vodInfoUrl = data.getPath();
                if (TextUtils.isEmpty(vodInfoUrl)) {
                    CrashReporter.recordNonFatal(new IllegalArgumentException("Invalid uri: " + data));
                } else {
                    openVodDetail(mvpView, vodInfoUrl, inputParams);
                }
                // Returns true even when the path is empty and nothing was opened.
                return true;
            case "video.example":
                return handleShareLink(mvpView, data, inputParams);
            default:
                return false;
        }
    }

    private boolean handleShareLink(@NonNull DeepLinksContract.View mvpView,
                                    @NonNull Uri uri,
                                    @NonNull Map<String, String> inputParams) {
        List<String> segments = uri.getPathSegments();
        // At least two segments are needed, for "share" and the content kind; e.g. a path of
        // /share alone is rejected.
        if (segments.size() < 2) {
            return false;
        }
        String token = segments.get(0);
        String start = segments.get(1);
        if (token.equals("share") && (start.equals("startserial") || start.equals("startmovie"))) {
            // Joins the remaining segments with "/". A path /share/startmovie/abc/def gives
            // "abc/def", without the leading slash that getPath keeps in the host case.
            String contentUrl = TextUtils.join("/", segments.subList(2, segments.size()));
            openVodDetail(mvpView, contentUrl, inputParams);
            return true;
        } else {
            return false;
        }
    }

    private void openVodDetail(@NonNull DeepLinksContract.View mvpView,
                               String vodInfoUrl,
                               Map<String, String> inputParams) {
        // Every deep link opens with "MainActivity#DeepLinks" as initial screen and the caller's
        // input parameters as extras.
        mvpView.openCommand(new OpenVideoDetailCommand(vodInfoUrl, inputParams, "MainActivity#DeepLinks"));
    }

    public static String buildShareUrl(StartVodItem startVod) {
        // The item's URL is appended directly after the kind segment, so a URL starting with "/"
        // yields a path that handleShareLink splits back into the kind and the URL's segments.
        return startVod.isSerial() ?
                "https://video.example/share/startserial" + startVod.getUrl() :
                "https://video.example/share/startmovie" + startVod.getUrl();
    }
}
