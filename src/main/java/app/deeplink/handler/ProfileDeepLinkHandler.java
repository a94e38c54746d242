/*
 * Turns "profile" deep links into commands. A single path segment names a profile screen. Two
 * segments, the first being the service section name, name a service by numeric id. Bad input is
 * reported as a non-fatal crash and produces no command, though canHandle still returns true
 * because the URI shape matched.
 */
package app.deeplink.handler;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.command.OpenProfileScreenCommand;
import com.galbero.tv.base.data.model.command.OpenServiceDetailsCommand;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import profile.settings.ProfileSection;

import java.util.List;
import java.util.Map;

public class ProfileDeepLinkHandler implements DeepLinkHandler {

    private static final String TAG = BradburyLogger.makeLogTag(ProfileDeepLinkHandler.class);

    private void openProfileScreen(DeepLinksContract.View view, Uri uri) {
        // For "profile/settings" the screen id is "settings".
        String screenId = uri.getLastPathSegment();

        if (TextUtils.isEmpty(screenId)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("screenId can not be empty"));
            return;
        }

        view.openCommand(new OpenProfileScreenCommand(screenId, "MainActivity#DeepLinks"));
    }

    private void openServiceDetails(DeepLinksContract.View view, Uri uri) {
        // For "profile/service/42" the segments are ["service", "42"].
        List<String> segments = uri.getPathSegments();
        if (ListUtils.isNullOrEmpty(segments)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("segments can not be null or empty"));
            return;
        }

        // The section name the first segment must equal, compared ignoring case.
        String screenId = ProfileSection.SERVICE.name();

        if (!screenId.equalsIgnoreCase(segments.get(0))) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("screenId must be equal " + screenId));
            return;
        }

        String serviceIdStr = uri.getLastPathSegment();
        if (TextUtils.isEmpty(serviceIdStr)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("serviceId can not be empty"));
            return;
        }

        // A non-numeric id, or one beyond int range such as "99999999999", fails parsing and is
        // only reported.
        try {
            int serviceId = Integer.parseInt(serviceIdStr);
            view.openCommand(new OpenServiceDetailsCommand(serviceId, "MainActivity#DeepLinks"));
        } catch (Exception e) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Unable to parse serviceId = " + serviceIdStr));
        }
    }

    @Override
    public boolean canHandle(DeepLinksContract.View view, Uri uri, Map<String, String> additionalParams) {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // A single segment matches code 1, and exactly two segments match code 2. Deeper paths
        // match neither and return false.
        uriMatcher.addURI("profile", "*", 1);
        uriMatcher.addURI("profile", "*/*", 2);

        switch (uriMatcher.match(uri)) {
            case 1:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                openProfileScreen(view, uri);
                return true;
            case 2:
                LogUtil.logDebug(TAG, "handleIntent: " + uri);
                openServiceDetails(view, uri);
                return true;
        }
        return false;
    }
}
