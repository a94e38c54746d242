/*
 * Describes one downloaded video kept for offline viewing: content metadata, media files, purchase
 * options, and download and validity state, stored in @Value fields. The long constructor copies
 * this data from a VideoFull, a Video and the chosen Localization. A file's identity is the tuple
 * videoId, episodeNumber, qualityId and channelId; both equals and the cached key from getKey use
 * it. Access state comes from productOptions. findPurchase takes the first purchase and
 * getObjectType classifies it. updateProductOptions and updateWindow store a new purchaseExpiry,
 * then call updateAvailability to refresh the expired flag and report whether it changed.
 */
package ru.valvonex.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.PreviewFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ObjectUtils;

public final class OfflineFile extends BaseValue  {
    @Value(jsonKey = "downloadDurationTime") public long expireTime;
    @Value public String posterOriginal;


    @Value(jsonKey = "id")
    public int videoId;

    @Value(jsonKey = "isVideo")
    public boolean locked;

    @Value(jsonKey = "title")
    public String contentName;

    @Value(jsonKey = "duration")
    public int contentKind;

    @Value(jsonKey = "titleString")
    public String contentTitle;

    @Value(jsonKey = "selectedLanguage")
    public int seasonNumber;

    @Value(jsonKey = "selectedQuality")
    public int seriesNumber;

    @Value(jsonKey = "compilationTitle")
    public String videoName;

    @Value
    public Localization[] localizations;

    @Value
    public SubtitlesFile[] subtitles;

    @Value
    public Storyboard storyboard;

    @Value
    public PreviewFile[] previews;

    @Value(jsonKey = "lang")
    public String localizedTitle;

    @Value(jsonKey = "langShort")
    public String localeCode;

    @Value(jsonKey = "localization_title")
    public String localizedDescription;

    @Value(jsonKey = "files")
    public MediaFile[] mediaFiles;

    @Value(jsonKey = "localRpcContext")
    public RpcContext rpcContext;

    @Value(jsonKey = "url")
    public String coverUrl;

    @Value
    public String description;

    @Value(jsonKey = "year")
    public int width;

    @Value(jsonKey = "kind")
    public int height;

    @Value(jsonKey = "country")
    public int duration;

    @Value(jsonKey = "genres")
    public int[] audioIds;

    @Value(jsonKey = "categories")
    public int[] subtitleIds;

    @Value(jsonKey = "restrict")
    public int fileCount;

    @Value
    public String streamPath;

    @Value(jsonKey = "thumbOriginal")
    public String streamUrl;

    @Value(jsonKey = "compilation")
    public int episodeNumber;

    @Value(jsonKey = "season")
    public int qualityId;

    @Value(jsonKey = "seasons")
    public int priority;

    @Value(jsonKey = "episodes")
    public int sortIndex;

    @Value(jsonKey = "ivi_rating_10")
    public float durationSeconds;

    @Value(jsonKey = "rating")
    public Rating ratingInfo;

    @Value(jsonKey = "isExpired")
    public boolean expired;

    @Value(jsonKey = "isError")
    public boolean removed;

    @Value(jsonKey = "episode")
    public int channelId;

    @Value(jsonKey = "duration_minutes")
    public int trailerId;

    @Value(jsonKey = "lastPlayedSec")
    public int sourceId;

    @Value(jsonKey = "finishTime")
    public long purchaseExpiry;

    @Value(jsonKey = "iviDuration")
    public String thumbnailUrl;

    @Value(jsonKey = "timestampCreation")
    public long downloadStartTime;

    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] paidTypes;

    @Value(jsonKey = "isDownloaded")
    public boolean enabled;

    @Value(jsonKey = "isOnSdCard")
    public boolean playable;

    /**
     * Set on the first getKey call and never recomputed. If videoId, episodeNumber, qualityId or
     * channelId change after that call, getKey keeps returning the old key.
     */
    private String cachedKey;

    @Value(jsonKey = "downloadResumeTime")
    public long lastUpdateTime;

    @Value
    public long finishTime;

    @Value(jsonKey = "license_timestamp")
    public long totalSize;

    @Value(jsonKey = "downloadStartTime")
    public long downloadedBytes;

    @Value(jsonKey = "userId")
    public long validFrom;

    @Value(jsonKey = "profileId")
    public long validTo;

    public boolean isAnonymous;

    @Value(jsonKey = "isVerimatrixUser")
    public boolean needsReset;

    @Value(jsonKey = "firstPlayTime")
    public long errorTime;

    @Value
    public ProductOptions productOptions;

    @Value(jsonKey = "kp_rating")
    public float progress;

    @Value(jsonKey = "imdb_rating")
    public float maxProgress;

    public ArrayList<OfflineFile> subFiles;

    @Value(jsonKey = "isVirtualSeason")
    public boolean hasPreview;

    /**
     * When positive, getSize returns this value. Zero or a negative value makes getSize fall back
     * to the single media file's size.
     */
    @Value(jsonKey = "bytes")
    public long customSize = 0;

    @Value
    public Property[] properties;

    @Value(jsonKey = "contentRatingData")
    public ContentRatingData contentRating;

    @Value(jsonKey = "isPaused")
    public boolean selected;

    @Value(jsonKey = "quality")
    public ContentQuality contentQuality;

    @Value(jsonKey = "last_episode")
    public int bitrate;

    @Value(jsonKey = "downloadProgress")
    public int retries = 0;

    @Value(jsonKey = "lastExceptionType")
    public DownloadErrorType errorType = DownloadErrorType.NONE;

    @Value
    public SeasonExtraInfo seasonExtraInfo;

    @Value(jsonKey = "isEpisodesReverseOrder")
    public boolean lastSeason;

    /**
     * Stays -1 until updatePauseState runs. After that, 0 means paused and 1 means not paused.
     */
    @Value(jsonKey = "restrictType")
    public int pauseState = -1;

    @Value(jsonKey = "lightFileSize")
    public long lastProgressTime = 0;

    /**
     * Leaves every other field at its default; only subFiles is initialised.
     */
    public OfflineFile() {
        subFiles = new ArrayList<>();
    }

    /**
     * Gives this file its own array, so later edits to the source Video's arrays do not show up
     * here. A null array stays null.
     */
    public static int[] copyIntArray(int[] array) {
        return array != null ? Arrays.copyOf(array, array.length) : null;
    }

    /**
     * Joins the four numbers in the order given. Example: buildKey(42, 3, 2, 7) returns
     * "key_42_3_2_7". Callers must put the same kind of value in each position, or keys for the
     * same content will not match.
     */
    public static String buildKey(int videoId, int priority, int season, int channelId) {
        return ("key_" + videoId) + '_' + priority + '_' + season + '_' + channelId;
    }

    private static String keyOf(OfflineFile file) {
        // Puts episodeNumber in the second slot, qualityId in the third and channelId in the
        // fourth. The long constructor fills these from the Video's priority, season and episode,
        // which lines up with the order keyOfContent uses.
        return buildKey(file.videoId, file.episodeNumber, file.qualityId, file.channelId);
    }

    public static String keyOfContent(IContent content) {
        return buildKey(content.getId(), content.getPriority(), content.getSeasonNumber(), content.getOwnerId());
    }

    /**
     * Returns the first purchase only when productOptions exists and its purchases array is
     * non-empty. Otherwise it returns null, which getObjectType reports as not available and
     * isActiveAt counts as active.
     */
    private IviPurchase findPurchase() {
        final ProductOptions productOptions = this.productOptions;
        return productOptions != null && !ArrayUtils.isEmptyArray(productOptions.purchases) ? productOptions.firstPurchase() : null;
    }

    /**
     * Returns 0 when mediaFiles is null or empty. Otherwise it asserts there is exactly one file
     * and returns that file's size.
     */
    private long computeFileSize() {
        if (ArrayUtils.isEmptyArray(mediaFiles)) {
            return 0;
        } else {
            Assert.assertTrueWithMessage("for now files must contain only one item", mediaFiles.length == 1);
            return mediaFiles[0].getFileSize();
        }
    }

    public void setContentRating(ContentRatingData rating) {
        this.contentRating = rating;
    }

    /**
     * productOptions must be non-null, because its first-purchase expiry is read right away.
     * Returns true if the expired flag changed or the stored expiry differs from before. Example:
     * old expiry 1000 and new expiry 2000 gives true even when expired stays the same.
     */
    public boolean updateProductOptions(ProductOptions productOptions, long currentTime) {
        final long oldPurchaseExpiry = this.purchaseExpiry;
        this.productOptions = productOptions;
        return updateWindow(productOptions.getFirstPurchaseExpires(), currentTime) || oldPurchaseExpiry != purchaseExpiry;
    }

    public void updatePauseState(final boolean paused) {
        pauseState = paused ? 0 : 1;
    }

    /**
     * validFrom must be positive. The first call, while the stored validFrom is zero or negative,
     * stores the window and returns true. Later calls change nothing and return false, unless
     * needsReset is set and the update comes from a purchase; in that case needsReset is cleared.
     */
    public boolean applyValidity(final long validFrom, final long validTo, final boolean updateByPurchase) {
        Assert.assertTrue(validFrom > 0);
        if (this.validFrom <= 0) {
            this.validFrom = validFrom;
            this.validTo = validTo;
            return true;
        } else if (needsReset && updateByPurchase) {
            this.validFrom = validFrom;
            this.validTo = validFrom;
            needsReset = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Checks for the exact class, so only another OfflineFile can compare equal.
        if (obj.getClass() != OfflineFile.class) {
            return false;
        }
        OfflineFile other = (OfflineFile) obj;
        // Compares only the four identity fields. Two entries for the same content with different
        // download state or purchases therefore compare equal.
        return !((videoId != other.videoId)
                 || (channelId != other.channelId)
                 || (episodeNumber != other.episodeNumber)
                 || (qualityId != other.qualityId));
    }

    /**
     * Example: customSize 0 with one media file of 500 bytes returns 500; customSize 800 returns
     * 800 whatever the files hold.
     */
    public long getSize() {
        if (customSize <= 0)
            return computeFileSize();

        return customSize;
    }

    public boolean updateAvailability(long currentTime) {
        Assert.assertTrueWithMessage("Current time must be > 0", currentTime > 0);

        final boolean lastExpired = expired;
        final boolean active = isActiveAt(currentTime);
        boolean nowExpired = active;

        // In this branch the file is expired only if a subscription is required and a nonzero
        // purchaseExpiry is earlier than currentTime. A purchaseExpiry of zero never expires it
        // here.
        if (!nowExpired) {
            if (isSubscriptionRequired()) {
                nowExpired = currentTime > purchaseExpiry && purchaseExpiry != 0;
            } else {
                nowExpired = false;
            }
        }

        expired = nowExpired;
        // Returns true only when the flag changed during this call.
        return (lastExpired != expired);
    }

    public String getKey() {
        if (cachedKey == null) {
            cachedKey = keyOf(this);
        }
        return cachedKey;
    }

    /**
     * Sorts the first purchase into one of three kinds: subscription, content purchase (eternal)
     * or any other purchase (temporal). With no purchase it reports not available. isSubscribed,
     * isPurchased and isSubscriptionRequired compare against these same strings, so they must all
     * change together.
     */
    public String getObjectType() {
        final IviPurchase purchase = findPurchase();
        if (purchase != null) {
            if (purchase.isSubscription()) {
                return "object_type_subscription";
            } else if (purchase.isContentPurchase()) {
                return "object_type_content_eternal";
            } else {
                return "object_type_content_temporal";
            }
        }
        return "object_type_content_not_available";
    }

    public boolean isSubscribed() {
        return "object_type_subscription".equals(getObjectType());
    }

    public boolean isPurchased() {
        final String objectType = getObjectType();
        return "object_type_content_eternal".equals(objectType) || "object_type_content_temporal".equals(objectType);
    }

    public boolean hasPaidType() {
        return ContentPaidType.containsAvod(paidTypes);
    }

    public boolean isPurchaseOnly() {
        return ContentPaidType.isFreeOrAvod(paidTypes);
    }

    public boolean isRentable() {
        return ContentPaidType.containsSvod(paidTypes);
    }

    /**
     * True for a subscription purchase. Also true when there is no purchase and isPurchaseOnly or
     * isRentable holds.
     */
    public boolean isSubscriptionRequired() {
        final String objectType = getObjectType();
        return "object_type_subscription".equals(objectType)
                || ("object_type_content_not_available".equals(objectType) &&
                (isPurchaseOnly() || isRentable()));
    }

    /**
     * currentTime must be positive. With no purchase the file counts as active; otherwise the
     * purchase's own isActiveAt decides.
     */
    public boolean isActiveAt(final long currentTime) {
        Assert.assertTrueWithMessage("Current time must be > 0", currentTime > 0);

        final IviPurchase purchase = findPurchase();
        return (purchase == null || purchase.isActiveAt(currentTime));
    }

    public boolean isAvailableOffline(){
        // The developer flag makes an expired file count as available.
        return !expired || GeneralConstants.DevelopOptions.developerFlag;
    }

    public boolean updateWindow(final long windowExpires, final long currentTime) {
        Assert.assertTrueWithMessage("Current time must be > 0", currentTime > 0);

        // Stored before updateAvailability runs, because that method reads purchaseExpiry.
        purchaseExpiry = windowExpires;
        return updateAvailability(currentTime);
    }

    static {
        final Comparator<OfflineFile> comparatorByProductOptions = (x, y) -> {
            return !ObjectUtils.equal(x, y)
                    ? 1
                    : 0;
        };

        final Comparator<OfflineFile> comparatorByEpisodeNumber = (x, y) -> {
                return !ObjectUtils.equal(x, y) && x != null && y != null
                ? x.episodeNumber - y.episodeNumber
                : 0;
        };

        final Comparator<OfflineFile> comparatorByEpisodeNumberAndQualityId = (x, y) -> {
            if (ObjectUtils.equal(x, y) || x == null || y == null){
                return 0;
            } else {
                final int result = x.episodeNumber - y.episodeNumber;
                return result == 0
                        ? x.qualityId - y.qualityId
                        : result;
            }
        };
    }

    /**
     * Builds an offline entry from the full movie and the chosen video. When loc is non-null,
     * language data and files come from that localization; when it is null, they come from the
     * movie's own fields. The chosen langShortName and files must be non-null, because the short
     * name is lower-cased and the files are iterated.
     */
    public OfflineFile(VideoFull movie, Video video, RpcContext rpcContext, ContentQuality cq, Localization loc,
                       SeasonExtraInfo seasonExtraInfo, boolean lastSeason, int episodeNumber, int seasonNumber,
                       int channelNumber, int positionInParent, PreviewFile[] previews) {
        subFiles = new ArrayList<>();

        this.seasonNumber = seasonNumber;
        this.seriesNumber = episodeNumber;

        // Sets the revision one above the source video's.
        this.revision = video.revision + 1;

        this.contentName = movie.title;
        this.videoName = video.getDisplayTitle();

        this.contentKind = movie.duration;
        this.localizations = loc != null ? new Localization[]{loc} : null;
        this.subtitles = movie.subtitles;
        this.storyboard = movie.storyboard;

        this.previews = previews;

        this.localizedTitle = (loc != null) ? loc.lang : movie.lang;
        this.localeCode = (loc != null) ? loc.langShortName.toLowerCase() : movie.langShortName.toLowerCase();
        this.localizedDescription = (loc != null) ? loc.localizationTitle : movie.localizationTitle;

        this.mediaFiles = loc == null ? movie.files : loc.files;
        // Sets downloaded on the same MediaFile objects that movie or loc holds, because only the
        // array reference was assigned.
        for (MediaFile file : this.mediaFiles) {
            file.downloaded = true;
        }

        this.rpcContext = rpcContext;

        this.videoId = video.contentId;
        this.locked = !video.isExternal();

        this.width = video.year;
        this.height = video.kind;
        this.duration = video.country;

        // Copies the source arrays so later changes to video's genres or categories do not reach
        // this file.
        this.audioIds = OfflineFile.copyIntArray(video.genres);
        this.subtitleIds = OfflineFile.copyIntArray(video.categories);
        this.fileCount = video.restrict;
        this.streamPath = video.getPosterUrl(null);
        this.streamUrl = video.getThumbUrl(null);
        this.episodeNumber = video.getPriority();
        this.qualityId = video.season;

        this.priority = channelNumber;

        this.sortIndex = positionInParent;

        this.durationSeconds = video.durationSeconds;
        this.ratingInfo = video.rating;
        this.channelId = video.episode;
        this.trailerId = video.legacyCount;
        this.sourceId = video.watchTime;
        this.thumbnailUrl = video.shareLink;
        this.paidTypes = video.paidTypes;
        this.productOptions = video.productOptions;
        this.hasPreview = video.virtualSeason;
        this.contentQuality = cq;
        this.seasonExtraInfo = seasonExtraInfo;
        this.lastSeason = lastSeason;
        // Sets pauseState to 0 or 1 from the video's paused flag, replacing the initial -1.
        updatePauseState(video.paused);
    }

}
