/*
 * A playable media file that adds DRM asset ids, a per-file session id, local or cache state and
 * the id of the content it was downloaded for. buildVideoUrl turns it into a VideoUrl. Streamed
 * files get a sessionID query parameter and a URL-type VideoUrl, while downloaded files keep their
 * plain URL and get a path-type VideoUrl.
 */
package ru.valvonex.models.files;

import java.io.Serializable;
import java.util.UUID;

import ru.valvonex.processor.Value;

public final class MediaFile extends ContentFile implements Serializable {
    @Value public String cachePath;
    @Value public boolean isLocal;


    @Value(jsonKey = "mdrm_asset_id")
    public String mdrmAssetId;

    @Value(jsonKey = "drm_asset_id")
    public String drmAssetId;

    @Value
    public String sessionId;

    @Value
    public String assetKey;

    @Value
    public boolean downloaded = false;

    /** The content the file was downloaded for. */
    public String contentId;

    public MediaFile() {
        super();
    }

    /**
     * Prefers mdrmAssetId and falls back to drmAssetId only when the first is null.
     */
    public String getAssetId() {
        return mdrmAssetId == null ? drmAssetId : mdrmAssetId;
    }

    public MediaFile(String url, String contentFormat) {
        super(url, contentFormat);
    }

    /**
     * Created lazily and kept, so every URL built from this object carries the same session id.
     */
    public String getOrCreateSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public VideoUrl getVideoUrl(String currentLanguage, String cachePath) {
        return buildVideoUrl(false, currentLanguage, cachePath);
    }

    /**
     * The cachePath parameter shadows the field and is passed on only for downloaded files.
     */
    public VideoUrl buildVideoUrl(boolean isShortUrl, String currentLanguage, String cachePath) {
        String videoUrlStr = url != null ? url : "";
        StringBuilder videoUrlBuilder = new StringBuilder(videoUrlStr);
        if (!isShortUrl && !downloaded) {
            videoUrlBuilder.append(videoUrlStr.contains("?") ? "&" : "?").append("sessionID=").append(getOrCreateSessionId());
        }
        // Downloaded files become a path-type VideoUrl (offset 0) and others a URL-type one
        // (offset -1); a null or empty url reaches create, which asserts and returns null.
        return downloaded
                ? VideoUrl.create(videoUrlBuilder.toString(), contentFormat, 0, currentLanguage, cachePath)
                : VideoUrl.createForUrl(videoUrlBuilder.toString(), contentFormat, currentLanguage);
    }
}
