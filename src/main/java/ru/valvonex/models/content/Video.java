/*
 * Playable video model that extends downloadable content with season, episode, compilation, watch
 * progress and purchase state. The JSON mapper fills it through the no-argument constructor; it
 * can also be rebuilt from a downloaded OfflineFile or copied from any IContent. The OfflineFile
 * path keeps the file, so getSlug and getOfflineFile can reach it later. A positive compilation id
 * decides both the display title and the priority, and equality extends the parent's with
 * watchTime, season and purchased.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.util.Arrays;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Checker;

public class Video extends DownloadableContent {
    @Value public boolean finished;
    @Value public int seasonId;

    static {
        Checker<Video> isAllowedForDownload = video -> video.allowDownload;
    }
    @Value(jsonKey = "season")
    public int season = -1;
    @Value(jsonKey = "compilation")
    public Compilation compilation;
    @Value(jsonKey = "episode")
    public int episode = -1;
    @Value(jsonKey = "watch_time")
    public int watchTime;
    @Value(jsonKey = "season_title")
    public String seasonTitle;
    @Value(jsonKey = "is_virtual_season")
    public boolean virtualSeason;
    @Value(jsonKey = "purchased")
    public boolean purchased;
    @Value(jsonKey = "best_watch_before")
    public String bestWatchBefore;
    @Value
    public boolean watchTimeHidden;
    @Value(jsonKey = "credits_begin_time")
    public int creditsBeginTime;
    @Value
    public int position = -1;
    public String shareTitle;
    public float durationSeconds;
    /** Pause state handed to an OfflineFile made from this video. */
    public boolean paused;

    /**
     * Set only by the OfflineFile constructor; null for videos built from JSON or from IContent.
     */
    private OfflineFile offlineFile;

    public Video() {
        super();
    }

    public Video(OfflineFile offlineFile) {
        super();
        // Revision is the file's plus one; e.g. revision 4 gives 5.
        revision = offlineFile.revision + 1;
        contentId = offlineFile.videoId;
        title = offlineFile.contentName;
        restrict = offlineFile.fileCount;
        year = offlineFile.width;
        kind = offlineFile.height;
        country = offlineFile.duration;
        // The id arrays are copied, so later edits to the file's arrays don't reach this video; a
        // null array stays null.
        genres = offlineFile.audioIds != null ? Arrays.copyOf(offlineFile.audioIds, offlineFile.audioIds.length) : null;
        categories = offlineFile.subtitleIds != null ? Arrays.copyOf(offlineFile.subtitleIds, offlineFile.subtitleIds.length) : null;
        // streamPath and streamUrl are asserted non-null, then each is wrapped as the single
        // poster or thumbnail image.
        Assert.assertNotNull(offlineFile.streamPath);
        posters = new Image[]{new Image(offlineFile.streamPath)};
        Assert.assertNotNull(offlineFile.streamUrl);
        thumbs = new Image[]{new Image(offlineFile.streamUrl)};
        // A new Compilation is built on every call, so getPriority and getDisplayTitle use it only
        // when episodeNumber is above 0.
        compilation = new Compilation();
        compilation.compilationId = offlineFile.episodeNumber;
        compilation.title = offlineFile.videoName;
        season = offlineFile.qualityId;
        episode = offlineFile.channelId;
        legacyCount = offlineFile.trailerId;
        shareLink = offlineFile.thumbnailUrl;
        paidTypes = offlineFile.paidTypes;
        productOptions = offlineFile.productOptions;
        virtualSeason = offlineFile.hasPreview;
        rating = offlineFile.ratingInfo;
        durationSeconds = offlineFile.durationSeconds;
        // Kept so getSlug can prefer the file's season title and getOfflineFile can return the
        // file.
        this.offlineFile = offlineFile;
    }

    public Video(IContent content) {
        super();
        contentId = content.getId();
        title = content.getTitle();
        kind = content.getSeasonCount();
        year = content.getYear();
        years = content.getCountryIds();

        country = content.getAgeLimit();
        restrict = content.getKind();
        int[] contentGenre = content.getLocalizationIds();
        // The two id arrays are copied; images, compilation, season info and other objects are
        // shared with the source content.
        genres = contentGenre != null ? Arrays.copyOf(contentGenre, contentGenre.length) : null;
        int[] contentCategory = content.getGenreIds();
        categories = contentCategory != null ? Arrays.copyOf(contentCategory, contentCategory.length) : null;
        promoImages = content.getPromoImages();
        posters = content.getPosters();
        thumbs = content.getThumbnails();
        compilation = content.getCompilation();
        seasons = content.getSeasonExtraInfo();
        season = content.getSeasonNumber();
        seasonTitle = content.getSlug();
        seasons = content.getSeasonExtraInfo();
        episode = content.getOwnerId();
        episodeCount = content.getVideoCount();
        legacyCount = content.getDuration();
        shareLink = content.getDescription();
        paidTypes = content.getPaidTypes();
        unavailableOnCurrentSubsite = content.isDownloadAllowed();
        fake = content.isSeries();
        preorderable = content.isHd();
        watchTime = content.getSeasonId();
        productOptions = content.getProductOptions();
        allowDownload = content.isPaid();
        virtualSeason = content.isAvailable();
        rating = content.getRating();
        // The source's duration feeds both legacyCount and durationSeconds.
        durationSeconds = content.getDuration();
        drmOnly = content.isDrmOnly();
        additionalData = content.getAdditionalData();
    }

    @Override
    public float getDurationSeconds() {
        return durationSeconds;
    }

    @Override
    public boolean isAvailable() {
        return virtualSeason;
    }

    @Override
    public int getOwnerId() {
        return episode;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            Video other = (Video) obj;
            if ((other.watchTime == watchTime) && (other.season == season) && (other.purchased == purchased)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals into the parent hash, with purchased counted as 1
        // or 0.
        int res = super.hashCode();
        res = (31 * res) + watchTime;
        res = (31 * res) + season;
        return (31 * res) + (purchased ? 1 : 0);
    }

    @Override
    public boolean hasProductOptions() {
        // Purchased videos report product options even when the parent finds none.
        return super.hasProductOptions() || purchased;
    }

    @Override
    public boolean isExternal() {
        // Requires a compilation with a positive id, a stricter test than the plain null check in
        // UserlistContent.
        return isFavorite() && compilation != null && compilation.compilationId > 0;
    }

    /** Set from OfflineFile.hasPreview when the video is built from a downloaded file. */
    public boolean isPreview() {
        return virtualSeason;
    }

    public String getDisplayTitle() {
        // A compilation with id 0 or below counts as absent, so the video's own title is used.
        if ((compilation != null) && (compilation.compilationId > 0)) {
            return compilation.title;
        }
        return title;
    }

    public int getEffectiveWatchTime() {
        // Hidden watch time reads as 0 whatever watchTime holds.
        return watchTimeHidden ? 0 : watchTime;
    }

    public OfflineFile getOfflineFile() {
        return offlineFile;
    }

    @Override
    public int getPriority() {
        // Priority is the compilation id when positive, else -1; e.g. id 7 gives 7, while id 0 or
        // no compilation gives -1.
        if ((compilation != null) && (compilation.compilationId > 0)) {
            return compilation.compilationId;
        } else {
            return -1;
        }
    }

    public boolean isPlayable() {
        // Only a fake video that isn't purchased is unplayable.
        return !fake || purchased;
    }

    @Override
    public String getSlug() {
        // A non-empty season title from the offline file's season info wins over seasonTitle;
        // TextUtils.isEmpty treats null and "" alike.
        if (offlineFile != null && offlineFile.seasonExtraInfo != null && !TextUtils.isEmpty(offlineFile.seasonExtraInfo.title)) {
            return offlineFile.seasonExtraInfo.title;
        }
        return seasonTitle;
    }

    @Override
    public int getSeasonId() {
        return watchTime;
    }

    @Override
    public int getSeasonNumber() {
        return season;
    }
}
