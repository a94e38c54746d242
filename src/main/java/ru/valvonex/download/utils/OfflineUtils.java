/*
 * Decides whether a downloaded OfflineFile can be played and, when it cannot, which
 * CanNotPlayStatus explains why. getCanNotPlayStatus first runs the combined offline check in
 * canPlayOffline, which builds on validateFile, hasPlayableMedia and the handler's storage check.
 * It then walks an ordered chain of tests in which the first match wins. canPlayWithoutDownload
 * answers the separate streaming question from purchase state and casting. Files that have
 * subFiles are series containers and never pass the offline check.
 */
package ru.valvonex.download.utils;

import android.content.Context;

import java.util.Comparator;
import java.util.List;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.download.process.IFileDownloadProcessHandler;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class OfflineUtils {
    /**
     * Orders files oldest first by lastUpdateTime, comparing explicitly rather than subtracting,
     * so large long values cannot wrap into a wrong sign.
     */
    private final static Comparator<OfflineFile> mLastTimeComparator = new Comparator<OfflineFile>() {
        @Override
        public int compare(OfflineFile lhs, OfflineFile rhs) {
            return lhs.lastUpdateTime < rhs.lastUpdateTime ? -1 : (lhs.lastUpdateTime == rhs.lastUpdateTime ? 0 : 1);
        }
    };

    public enum CanNotPlayStatus {
        NOT_ERROR,
        NEED_AUTH_ERROR,
        SD_CARD_REMOVED_ERROR,
        TVOD_ERROR,
        EST_ERROR,
        SVOD_ERROR,
        LOSE_FILES_ERROR,
        SHOW_SERIES_CATALOG,
        NOTHING,
        UNKNOWN,
        NO_NETWORK,
        WIFI_ONLY,
        UNAVAILABLE_WHILE_CASTING
    }

    /**
     * A file counts as tied to a user when validFrom is positive or it is flagged anonymous;
     * otherwise the assertion is raised with this message.
     */
    public static void assertUserId(OfflineFile offlineFile) {
        Assert.assertTrueWithMessage("file userId is absent", (offlineFile.validFrom > 0 || offlineFile.isAnonymous));
    }

    /**
     * All conditions must hold, evaluated left to right, so a null file stops before any field
     * access; a null handler skips the storage check and counts as passing.
     */
    private static boolean canPlayOffline(OfflineFile offline, boolean allowAnonymous, long userId, IFileDownloadProcessHandler handler, boolean hasMediaInCloud) {
        return offline != null
                && offline.enabled
                && offline.isAvailableOffline()
                && offline.subFiles.isEmpty()
                && validateFile(offline, allowAnonymous, userId)
                && hasPlayableMedia(offline, hasMediaInCloud)
                && (handler == null || handler.checkStorage(offline.getKey(), offline.playable));
    }

    /**
     * The order of the checks below decides the result, so reordering changes which status wins.
     * Example: a single film with playable true and hasMediaInCloud false fails hasPlayableMedia,
     * passes validation, and returns SD_CARD_REMOVED_ERROR before any paid-type check.
     */
    public static CanNotPlayStatus getCanNotPlayStatus(OfflineFile offline, long userId, boolean allowAnonymous,
                                                       boolean isCasting, IFileDownloadProcessHandler handler,
                                                       boolean hasMediaInCloud, boolean isWifiNetwork) {
        if (offline == null) {
            return CanNotPlayStatus.UNKNOWN;
        }
        boolean canPlayOffline = canPlayOffline(offline, allowAnonymous, userId, handler, hasMediaInCloud);
        // While casting, even a fully playable local file falls through, normally reaching
        // UNAVAILABLE_WHILE_CASTING unless an earlier check matches.
        if (canPlayOffline && !isCasting) {
            return CanNotPlayStatus.NOT_ERROR;
        }
        boolean isSeries = !offline.subFiles.isEmpty();
        // Series skip validation here, so they go straight to SHOW_SERIES_CATALOG.
        boolean validateFile = isSeries || validateFile(offline, allowAnonymous, userId);
        if (!validateFile) {
            return CanNotPlayStatus.NEED_AUTH_ERROR;
        } else if (!isSeries && (offline.playable && !hasMediaInCloud)) {
            return CanNotPlayStatus.SD_CARD_REMOVED_ERROR;
        }
        if (isSeries) {
            return CanNotPlayStatus.SHOW_SERIES_CATALOG;
        }

        // A file that is disabled but not removed has no error to report, so NOTHING is returned.
        if (!offline.enabled && !offline.removed) {
            return CanNotPlayStatus.NOTHING;
        }
        if (isCasting) {
            return CanNotPlayStatus.UNAVAILABLE_WHILE_CASTING;
        }
        if (!isSeries && !offline.removed) {
            // A false answer from the handler's storage check for a file still present is reported
            // as lost files; a null handler counts as enough space.
            boolean hasEnoughSpace = handler == null || handler.checkStorage(offline.getKey(), offline.playable);
            if (!hasEnoughSpace) {
                return CanNotPlayStatus.LOSE_FILES_ERROR;
            }
        }
        // For removed files, only Wi-Fi-only and network download errors map to their own
        // statuses; any other error type continues to the purchase checks.
        if (offline.removed) {
            final DownloadErrorType error = offline.errorType;
            if (error == DownloadErrorType.WIFI_ONLY_ERROR) {
                return CanNotPlayStatus.WIFI_ONLY;
            }
            if (error == DownloadErrorType.NETWORK_ERROR) {
                return CanNotPlayStatus.NO_NETWORK;
            }
        }
        // A purchased or subscribed file on Wi-Fi is reported as NOT_ERROR even though the offline
        // check failed.
        if ((offline.isPurchased() || offline.isSubscribed()) && isWifiNetwork) {
            return CanNotPlayStatus.NOT_ERROR;
        }
        // When the developer flag is off, the paid type picks the message: TVOD is tested before
        // EST, and anything else falls back to SVOD.
        if (!offline.isPurchaseOnly() && !GeneralConstants.DevelopOptions.developerFlag) {
            if (ContentPaidType.containsTvod(offline.paidTypes)) {
                return CanNotPlayStatus.TVOD_ERROR;
            }
            if (ContentPaidType.containsEst(offline.paidTypes)) {
                return CanNotPlayStatus.EST_ERROR;
            }
            return CanNotPlayStatus.SVOD_ERROR;
        }
        return CanNotPlayStatus.UNKNOWN;
    }

    public static boolean isNullOrEmpty(List<OfflineFile> offlines) {
        return offlines == null || offlines.isEmpty();
    }

    /**
     * With the developer flag set, this returns true for any input, including null. Otherwise the
     * file must be purchase-only, or purchased or subscribed while casting.
     */
    public static boolean canPlayWithoutDownload(OfflineFile offline, boolean allowAnonymous, long userId,
                                                 boolean hasMediaInCloud, boolean isCasting) {
        if (GeneralConstants.DevelopOptions.developerFlag) return true;
        boolean result = (offline != null);
        if (result) {
            if (!offline.subFiles.isEmpty()) {
                result = !!offline.isPurchaseOnly() || ((offline.isPurchased() || offline.isSubscribed()) && isCasting);
            } else {
                // Single files also need validation and, if enabled, a playable first media file.
                result = (!!offline.isPurchaseOnly() || ((offline.isPurchased() || offline.isSubscribed()) && isCasting))
                        && validateFile(offline, allowAnonymous, userId)
                        && (!offline.enabled || hasPlayableMedia(offline, hasMediaInCloud));
            }
        }
        return result;
    }

    /**
     * Only runs the userId assertion and then returns true; the boolean result depends on nothing
     * else.
     */
    public static boolean validateFile(OfflineFile offline, boolean allowAnonymous, long userId) {
        assertUserId(offline);
        return true;
    }

    public static boolean hasPlayableMedia(OfflineFile offlineFile, boolean hasMediaInCloud) {
        if (offlineFile == null || ArrayUtils.isEmptyArray(offlineFile.mediaFiles)) return false;
        // Only the first media file is inspected: it must be downloaded and have a URL, and a
        // playable file additionally needs hasMediaInCloud.
        return offlineFile.mediaFiles[0].downloaded
                && offlineFile.mediaFiles[0].url != null
                && (!offlineFile.playable || hasMediaInCloud);
    }

    /**
     * Reads the stored offline list through the SQLite-backed offline storage instance for this
     * context.
     */
    public static List<OfflineFile> getOfflineFiles(Context context) {
        return DatabaseStorageSqliteImpl.getOfflineInstance(context).getOfflineFiles();
    }
}
