package ru.valvonex.sdk.download.model;

import java.util.List;

import ru.valvonex.sdk.player.IviPlayerQuality;

/**
 * A downloaded item as the SDK hands it to the app; OfflineFileMapper fills it from an OfflineFile.
 */
public class DownloadedFileInfo {

    private String name;
    private String path;
    private int status;
    private int priority;
    private DownloadedLocalizationFile[] localizations;
    private DownloadedSubtitlesFile[] subtitles;
    private DownloadedMediaFile[] mediaFiles;
    private DownloadedProperty[] properties;
    private boolean paused;
    private boolean completed;
    private boolean verified;
    private long expiration;
    private boolean encrypted;
    private boolean cancelled;
    private long startTime;
    private long lastModified;
    private long completionTime;
    private boolean ready;
    private int attempts;
    private IviDownloadErrorType error;
    private int maxAttempts;
    private String token;
    private String hash;
    private boolean active;
    private float progress;
    private float rate;
    private float speed;
    private int width;
    private int height;
    private int bitrate;
    private int[] audioTracks;
    private int[] videoTracks;
    private int duration;
    private int contentId;
    private String title;
    private int startOffset;
    private int endOffset;
    private int fileCount;
    private int retryCount;
    private int errorCode;
    private long totalBytes;
    private long downloadedBytes;
    private long timestamp;
    private IviPlayerQuality quality;
    private String language;
    private List<DownloadedFileInfo> children;
    private String checksum;
    private String url;
    private int skipped;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLocalizations(DownloadedLocalizationFile[] localizations) {
        this.localizations = localizations;
    }

    public void setSubtitles(DownloadedSubtitlesFile[] subtitles) {
        this.subtitles = subtitles;
    }

    public void setMediaFiles(DownloadedMediaFile[] mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setProperties(DownloadedProperty[] properties) {
        this.properties = properties;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setCompletionTime(long completionTime) {
        this.completionTime = completionTime;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setError(IviDownloadErrorType error) {
        this.error = error;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setAudioTracks(int[] audioTracks) {
        this.audioTracks = audioTracks;
    }

    public void setVideoTracks(int[] videoTracks) {
        this.videoTracks = videoTracks;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setQuality(IviPlayerQuality quality) {
        this.quality = quality;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setChildren(List<DownloadedFileInfo> children) {
        this.children = children;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void skip(int skipped) {
        this.skipped = skipped;
    }

    /** The content key of the download (OfflineFile.getKey()). */
    public String getUrl() {
        return url;
    }

    public IviPlayerQuality getQuality() {
        return quality;
    }

    public DownloadedMediaFile[] getMediaFiles() {
        return mediaFiles;
    }
}
