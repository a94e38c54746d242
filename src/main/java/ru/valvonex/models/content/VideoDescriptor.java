/*
 * Extends Video with watermarks, midrolls, a watch id and pixel audits, and builds playback
 * descriptors that hold one localization. That localization is built either from a list of media
 * files or from a downloaded OfflineFile. Stored SubtitlesFile records are turned into Subtitle
 * objects for the descriptor, and toSubtitlesFile maps one back. getLocalization picks the
 * localization for playback, falling back to the first, and isPercentReached compares progress
 * against minPercentToMark.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class VideoDescriptor extends Video {

    @Value(jsonKey = "watermark")
    public Watermark[] watermarks;
    @Value(jsonKey = "midroll")
    public int[] midrolls;
    @Value(jsonKey = "watchid")
    public String watchId;
    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    private int minPercentToMark;

    public VideoDescriptor() {
        super();
    }

    public static VideoDescriptor createFromFiles(MediaFile[] files, SubtitlesFile[] subtitles) {
        // Null or empty files give no descriptor, and null is returned.
        if (ArrayUtils.isNotEmpty(files)) {
            VideoDescriptor descriptor = new VideoDescriptor();
            DescriptorLocalization localization = new DescriptorLocalization();
            LocalizationType localizationType = new LocalizationType();
            // The localization id is -1 here, the same value createFromOfflineFile uses.
            localizationType.localizationId = -1;
            localization.localizationType = localizationType;
            localization.qualities = new Quality[files.length];
            // Builds one available quality per file, each holding that single file; e.g. three
            // files give three qualities.
            for (int i = 0; i < files.length; i++) {
                Quality quality = new Quality();
                quality.available = true;
                quality.files = new MediaFile[1];
                quality.files[0] = files[i];
                localization.qualities[i] = quality;
            }
            localization.subtitles = convertSubtitles(subtitles);
            descriptor.localizations = ArrayUtils.fillArray(localization, 1);
            return descriptor;
        }
        return null;
    }

    public static VideoDescriptor createFromOfflineFile(OfflineFile offlineFile) {
        {
            // Every media file of the offline file is flagged as downloaded in place, so the
            // OfflineFile's own objects change too.
            for (MediaFile mediaFile : offlineFile.mediaFiles) {
                mediaFile.downloaded = true;
            }
        }

        VideoDescriptor descriptor = new VideoDescriptor();

        DescriptorLocalization localization = new DescriptorLocalization();

        Lang lang = new Lang();
        lang.langId = -1;
        lang.name = offlineFile.localeCode;
        lang.title = offlineFile.localizedTitle;

        LocalizationType localizationType = new LocalizationType();
        localizationType.localizationId = -1;
        localizationType.lang = lang;
        localization.localizationType = localizationType;

        Quality quality = new Quality();
        quality.available = true;
        // Reads mediaFiles[0], so an empty mediaFiles array throws ArrayIndexOutOfBoundsException
        // here.
        quality.sizeInBytes = offlineFile.mediaFiles[0].sizeInBytes;
        // All files go into one quality that shares the offline file's array.
        quality.files = offlineFile.mediaFiles;
        localization.subtitles = convertSubtitles(offlineFile.subtitles);
        localization.qualities = ArrayUtils.fillArray(quality, 1);
        localization.storyboard = offlineFile.storyboard;
        // Duration comes from contentKind, as in the VideoFull constructor.
        localization.duration = offlineFile.contentKind;

        descriptor.localizations = ArrayUtils.fillArray(localization, 1);

        return descriptor;
    }

    private static Subtitle[] convertSubtitles(SubtitlesFile[] oldSubs) {
        Subtitle[] subtitles = null;
        // Input for which isEmptyArray holds yields null rather than an empty array.
        if (!ArrayUtils.isEmptyArray(oldSubs)) {
            subtitles = new Subtitle[oldSubs.length];
            for (int i = 0; i < oldSubs.length; i++) {
                Subtitle s = new Subtitle();
                SubtitlesFile os = oldSubs[i];
                s.url = os.url;
                s.name = os.name;
                s.id = os.id;

                // The subtitle type reuses the file's id as its localization id, and the file's
                // lang as both its title and its Lang title.
                final LocalizationType subtitleType = new LocalizationType();
                s.subtitleType = subtitleType;
                subtitleType.localizationId = os.id;
                subtitleType.lang = new Lang();
                subtitleType.title = os.lang;
                subtitleType.lang.title = os.lang;
                subtitleType.lang.name = os.langShortName;
                subtitleType.description = os.description;
                // Every converted subtitle is marked available.
                s.available = true;
                subtitles[i] = s;
            }
        }
        return subtitles;
    }

    public static SubtitlesFile toSubtitlesFile(Subtitle subtitle) {
        // A null subtitle gives null; otherwise subtitleType and its lang must be non-null.
        if (subtitle != null) {
            SubtitlesFile file = new SubtitlesFile();
            file.url = subtitle.url;
            file.name = subtitle.name;
            file.id = subtitle.id;
            // The id and lang that stay in the file are the later assignments: subtitleType's
            // localization id and its lang title.
            file.id = subtitle.subtitleType.localizationId;
            file.lang = subtitle.subtitleType.title;
            file.lang = subtitle.subtitleType.lang.title;
            file.langShortName = subtitle.subtitleType.lang.name;
            file.description = subtitle.subtitleType.description;
            return file;
        }
        return null;
    }

    public static String getLangName(DescriptorLocalization localization) {
        // Returns "" when the localization, its type, its lang or the name is null, so callers
        // never get null.
        if (localization != null && localization.localizationType != null) {
            final Lang lang = localization.localizationType.lang;
            if (lang != null) {
                final String name = lang.name;
                return (name != null) ? name : "";
            }
        }
        return "";
    }

    @Override
    public boolean hasProductOptions() {
        // Always true, unlike Video, where the result depends on product options or purchase.
        return true;
    }

    public DescriptorLocalization getLocalization(final int localizationId) {
        if (ArrayUtils.isNotEmpty(localizations)) {
            DescriptorLocalization localization = ArrayUtils.findFirst(localizations,
                    loc -> loc.localizationType != null && loc.localizationType.localizationId == localizationId);
            // When no localization has that id, the first entry is returned rather than null.
            return (localization == null) ? localizations[0] : localization;
        }
        // Reached with null or empty localizations; if Assert.fail returns, the result is null.
        Assert.fail("Localizations are null or empty in descriptor!");
        return null;
    }

    public boolean isPercentReached(int progress100, int watchTime) {
        // Computes the percentage in float and then truncates; e.g. progress 30 of 120 gives 25. A
        // watchTime of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN for 0/0, which
        // casts to 0.
        int percent = (int) (((float) progress100 / watchTime) * 100);
        return percent >= minPercentToMark;
    }
}
