package ru.valvonex.sdk.download;

import android.content.Context;

import ru.valvonex.logging.L;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;

/**
 * The user on whose behalf downloads run: refreshed from the user/info request by session, and the
 * rule whether a downloaded file's saved purchase options may still be used.
 */
public final class DownloadPermissionManager {

    private static volatile User currentUser;

    private DownloadPermissionManager() {
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Asks the server for the user of this session and logs it in to the SDK; a failed request keeps
     * the user known so far.
     */
    public static void refreshUser(final String session) {
        try {
            final User user = IviPlayerRequester.requestUser(IviPlayerRequester.appVersion, session, User.class);
            if (user != null) {
                currentUser = user;
                IviSdk.loginUser(user);
            }
        } catch (Exception e) {
            L.logException(e);
        }
    }

    /**
     * The saved options of a downloaded file count only while the file has not expired.
     */
    public static boolean canDownload(final OfflineFile offlineFile, final Context context) {
        return offlineFile != null && !offlineFile.expired;
    }
}
