/*
 * Routes video deep links to open commands: canHandle matches the URI against the short
 * "bratafen", "movie" and "serial" forms and against the web share paths. A matched link is opened
 * through the view before true is returned. Each opener takes the id from the last path segment
 * and gets its version from resolveAppVersion. That method parses the "app_version" and
 * "app_versions" query values, lets AppVersionUtils pick one and otherwise falls back to a
 * default. buildShareUrl writes the share form that canHandle reads back.
 */
package app.vod.command;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.deeplink.handler.DeepLinkHandler;
import app.di.AppContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DeepLinkRouter implements DeepLinkHandler {

    private static final String TAG = LogUtil.tagFor(DeepLinkRouter.class);


    /**
     * For a serial with id 7 and versions [3, 5] this gives ".../share/serial/7?app_versions=3,5",
     * which canHandle routes as kind 2 with candidates 3 and 5; an empty list gives an empty value
     * that resolveAppVersion ignores.
     */
    public static String buildShareUrl(VodItem item, List<Integer> appVersions) {
        return "https://tv.provider.example/share/"
                + (item.isSerial() ? "serial/" : "movie/") + item.getId()
                + "?app_versions=" + TextUtils.join(",", appVersions);
    }

    /**
     * Repeated "app_version" values come first, then the comma list; for
     * "?app_version=4&app_versions=2,x" the candidates are 4, 2 and x, and x fails to parse and is
     * only reported. A result of -1, or no candidates at all, selects the default.
     */
    private int resolveAppVersion(Uri uri, boolean isBrataFenContent) {
        List<String> versionCandidates = new ArrayList<>();

        List<String> candidates = uri.getQueryParameters("app_version");
        if (!ListUtils.isNullOrEmpty(candidates)) {
            versionCandidates.addAll(candidates);
        }

        String versionsParam = uri.getQueryParameter("app_versions");
        if (!TextUtils.isEmpty(versionsParam)) {
            // split keeps inner empty entries, so "1,,2" yields an empty string, which the loop
            // below skips.
            versionCandidates.addAll(Arrays.asList(versionsParam.split(",")));
        }

        int resolvedAppVersion = -1;

        if (!versionCandidates.isEmpty()) {
            List<Integer> versions = new ArrayList<>(versionCandidates.size());
            for (String append : versionCandidates) {
                if (TextUtils.isEmpty(append)) {
                    continue;
                }
                try {
                    versions.add(Integer.parseInt(append));
                } catch (Exception e) {
                    CrashReporter.recordNonFatal(e);
                }
            }

            resolvedAppVersion = AppVersionUtils.pickAppVersion(AppContainer.getContext(), versions);
        }

        // use default version if app version is not detected
        if (resolvedAppVersion == -1) {
            // Bratafen links fall back to the bratafen version. All other links fall back to the adult
            // version.
            if (isBrataFenContent) {
                resolvedAppVersion = AppVersionUtils.getBrataFenAppVersion(AppContainer.getContext());
            } else {
                resolvedAppVersion = AppVersionUtils.getAdultAppVersion(AppContainer.getContext());
            }
        }

        return resolvedAppVersion;
    }

    private void openBrataFenLink(DeepLinksContract.View view, Uri uri, Map<String, String> params) {
        // The "#" pattern in canHandle admits only digit segments, so parseId gets a number here;
        // the bratafen default version applies when the link names none.
        final long movieId = ContentUris.parseId(uri);
        int appVersion = resolveAppVersion(uri, true);

        LogUtil.logDebug(TAG, "bratafen id = " + movieId);
        view.openCommand(new OpenBratafenCommand((int) movieId, appVersion, false,
                params, "MainActivity#DeepLinks"));
    }

    private void openTypedLink(DeepLinksContract.View view, int kind, Uri uri, Map<String, String> params) {
        LogUtil.logDebug(TAG, "kind " + kind);
        final long itemId = ContentUris.parseId(uri);

        int appVersion = resolveAppVersion(uri, false);

        VodItemInfo itemInfo = new VodItemInfo.Builder()
                .appVersion(appVersion)
                .contentId((int) itemId)
                .type(kind)
                .build();
        view.openCommand(new IviDetailVideoCommand("MainActivity#DeepLinks", itemInfo, params));
    }

    /**
     * A matched link is opened before true is returned, so this call both tests and acts; an
     * unmatched URI returns false and opens nothing.
     */
    @Override
    public boolean canHandle(DeepLinksContract.View view, Uri uri, Map<String, String> params) {
        final int BRATAFEN_VIDEO_CODE = 1;
        final int IVI_MOVIE_CODE = 2;
        final int IVI_SERIAL_CODE = 3;
        final int SHARED_IVI_MOVIE_CODE = 4;
        final int SHARED_IVI_SERIAL_CODE = 5;

        // The matcher is rebuilt on each call. For "bratafen", "movie" and "serial" the authority
        // carries the link kind and the path is just the numeric id, for example
        // "<scheme>://movie/42".
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("bratafen", "/#", BRATAFEN_VIDEO_CODE);
        matcher.addURI("movie", "/#", IVI_MOVIE_CODE);
        matcher.addURI("serial", "/#", IVI_SERIAL_CODE);

        matcher.addURI("tv.provider.example", "/share/movie/#",
                SHARED_IVI_MOVIE_CODE);

        matcher.addURI("tv.provider.example", "/share/serial/#",
                SHARED_IVI_SERIAL_CODE);
        int code = matcher.match(uri);

        switch (code) {
            case BRATAFEN_VIDEO_CODE:
                openBrataFenLink(view, uri, params);
                return true;

            case IVI_MOVIE_CODE:
            case SHARED_IVI_MOVIE_CODE:
                // Short and shared movie links both open as kind 1, and both serial forms as kind
                // 2, the same kinds the like and search handlers use.
                openTypedLink(view, 1, uri, params);
                return true;

            case IVI_SERIAL_CODE:
            case SHARED_IVI_SERIAL_CODE:
                openTypedLink(view, 2, uri, params);
                return true;
        }

        return false;
    }
}
