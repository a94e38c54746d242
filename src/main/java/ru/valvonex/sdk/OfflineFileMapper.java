/*
 * Builds a DownloadedFileInfo tree from an OfflineFile. Each setter on the result is paired with
 * one source field exactly as written, so changing a pairing changes what callers read. Nested
 * data is mapped by the helpers: localizations, subtitles, properties and media files, the last
 * through a MediaFileMapper. Child files go back through transform, so sub-files become child
 * DownloadedFileInfo objects at any depth. Null arrays become shared empty arrays, and a null or
 * empty child collection becomes an empty list.
 */
package ru.valvonex.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.Property;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.DownloadedLocalizationFile;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.download.model.DownloadedProperty;
import ru.valvonex.sdk.download.model.DownloadedSubtitlesFile;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.utils.Transform;

public class OfflineFileMapper implements Transform<OfflineFile, DownloadedFileInfo> {

    /**
     * One MediaFileMapper per instance serves both the top-level media files and each
     * localization's files.
     */
    private final MediaFileMapper mediaFileMapper = new MediaFileMapper();

    /**
     * These shared zero-length arrays are returned for null inputs, so callers never receive null
     * arrays from this mapper.
     */
    private static final DownloadedSubtitlesFile[] emptySubtitles = new DownloadedSubtitlesFile[0];
    private static final DownloadedProperty[] emptyProperties = new DownloadedProperty[0];
    private static final DownloadedLocalizationFile[] emptyLocalizations = new DownloadedLocalizationFile[0];

    @Override
    public DownloadedFileInfo transform(OfflineFile file) {
        // A null file maps to null; through mapFileList this can put null entries into the
        // children list.
        if (file == null) {
            return null;
        }
        final DownloadedFileInfo result = new DownloadedFileInfo();
        result.setName(file.contentName);
        result.setPath(file.videoName);
        result.setStatus(file.sourceId);
        result.setPriority(file.contentKind);
        result.setLocalizations(mapLocalizations(file.localizations));
        result.setSubtitles(mapSubtitlesFiles(file.subtitles));
        result.setMediaFiles(mapMediaFiles(file.mediaFiles));
        result.setProperties(mapProperties(file.properties));
        result.setPaused(file.enabled);
        result.setCompleted(file.selected);
        result.setVerified(file.removed);
        result.setExpiration(file.validFrom);
        result.setEncrypted(file.needsReset);
        result.setCancelled(file.expired);
        result.setStartTime(file.purchaseExpiry);
        result.setLastModified(file.errorTime);
        result.setCompletionTime(file.customSize);
        result.setReady(file.playable);
        result.setAttempts(file.retries);
        // The error type is converted by enum constant name. It throws if errorType is null or if
        // IviDownloadErrorType has no constant with the same name.
        result.setError(IviDownloadErrorType.valueOf(file.errorType.name()));
        result.setMaxAttempts(file.videoId);
        result.setToken(file.contentTitle);
        result.setHash(file.localizedTitle);
        result.setActive(file.locked);
        result.setProgress(file.durationSeconds);
        result.setRate(file.progress);
        result.setSpeed(file.maxProgress);
        result.setWidth(file.width);
        result.setHeight(file.height);
        result.setBitrate(file.duration);
        result.setAudioTracks(file.audioIds);
        result.setVideoTracks(file.subtitleIds);
        result.setDuration(file.fileCount);
        // rpcContext must be non-null, as it is dereferenced here and again for the revision
        // below.
        result.setContentId(file.rpcContext.contentId);
        result.setTitle(file.streamUrl);
        result.setStartOffset(file.episodeNumber);
        result.setEndOffset(file.qualityId);
        result.setFileCount(file.channelId);
        result.setRetryCount(file.bitrate);
        result.setErrorCode(file.trailerId);
        result.setTotalBytes(file.downloadedBytes);
        result.setDownloadedBytes(file.lastUpdateTime);
        result.setTimestamp(file.expireTime);
        result.setQuality(IviPlayerQualityConverter.convertToPlayerQuality(file.contentQuality));
        result.setLanguage(file.coverUrl);
        result.setChildren(mapFileList(file.subFiles));
        // The checksum is the file count followed by a plus sign; for example, a count of 3 gives
        // "3+".
        result.setChecksum(file.fileCount + "+");
        result.skip(file.rpcContext.revision);
        result.setUrl(file.getKey());

        return result;
    }

    private List<DownloadedFileInfo> mapFileList(Collection<OfflineFile> files) {
        // Null and empty both give the immutable Collections.emptyList(), so callers must not add
        // to it. A non-empty input gives a fresh, mutable ArrayList.
        if (files == null || files.isEmpty()) {
            return Collections.emptyList();
        }
        List<DownloadedFileInfo> data = new ArrayList<>();
        for (OfflineFile file : files) {
            // This recursion through transform is what turns nested sub-files into nested
            // children.
            data.add(transform(file));
        }
        return data;
    }


    private DownloadedLocalizationFile[] mapLocalizations(Localization[] localizations) {
        if (localizations == null) {
            return emptyLocalizations;
        }
        // The output is sized to the input, and entries stay in input order. Null elements are not
        // allowed, because mapLocalization dereferences them.
        final DownloadedLocalizationFile[] data = new DownloadedLocalizationFile[localizations.length];
        for (int i = 0, length = data.length; i < length; i++) {
            data[i] = mapLocalization(localizations[i]);
        }
        return data;
    }

    private DownloadedLocalizationFile mapLocalization(Localization localization) {
        DownloadedLocalizationFile file = new DownloadedLocalizationFile();
        file.setVersion(localization.creditsBeginTime);
        file.setLanguageId(localization.forcedSubsId);
        file.setLanguage(localization.lang);
        file.setTitle(localization.langShortName);
        file.setUrl(localization.localizationTitle);
        // A localization's own media files go through the same MediaFileMapper, and a null array
        // there becomes an empty array.
        file.setMediaFiles(mapMediaFiles(localization.files));
        return file;
    }

    private static DownloadedProperty mapProperty(Property property) {
        final DownloadedProperty file = new DownloadedProperty();
        file.setKey(property.property);
        file.setId(property.propertyId);
        file.setValue(property.value);
        file.setType(property.valueId);
        return file;
    }

    private DownloadedProperty[] mapProperties(Property[] properties) {
        if (properties == null) {
            return emptyProperties;
        }
        // Each property is copied field by field. Null elements are not allowed, since mapProperty
        // reads them.
        final DownloadedProperty[] data = new DownloadedProperty[properties.length];
        for (int i = 0, length = data.length; i < length; i++) {
            data[i] = mapProperty(properties[i]);
        }
        return data;
    }

    private static DownloadedSubtitlesFile mapSubtitlesFile(SubtitlesFile file) {
        final DownloadedSubtitlesFile result = new DownloadedSubtitlesFile();
        result.setUrl(file.contentFormat);
        result.setIndex(file.id);
        result.setPath(file.url);
        result.setLanguageCode(file.description);
        result.setUrl2(file.lang);
        result.setLocalPath(file.langShortName);
        result.setFormat(file.name);
        return result;
    }

    private static DownloadedSubtitlesFile[] mapSubtitlesFiles(SubtitlesFile[] subtitles) {
        if (subtitles == null) {
            return emptySubtitles;
        }
        // The output keeps the input order and length, and elements must be non-null.
        final DownloadedSubtitlesFile[] data = new DownloadedSubtitlesFile[subtitles.length];
        for (int i = 0, length = data.length; i < length; i++) {
            data[i] = mapSubtitlesFile(subtitles[i]);
        }
        return data;
    }

    private DownloadedMediaFile[] mapMediaFiles(MediaFile[] files) {
        return mediaFileMapper.transform(files);
    }

}
