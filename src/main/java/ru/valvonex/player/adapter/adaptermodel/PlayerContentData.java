package ru.valvonex.player.adapter.adaptermodel;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;

/**
 * What a media adapter plays: the file and its URL, the index of the item in the content list, the
 * content id and where the playback came from (source type, referer, origin).
 */
public class PlayerContentData {
    public final MediaFile mediaFile;
    public final VideoUrl videoUrl;
    public final int mediaIndex;
    public final int contentId;
    public final String type;
    public final String referer;
    public final String playbackOrigin;

    public PlayerContentData(MediaFile mediaFile, VideoUrl videoUrl, int mediaIndex, int contentId, String type,
                             String referer, String playbackOrigin) {
        this.mediaFile = mediaFile;
        this.videoUrl = videoUrl;
        this.mediaIndex = mediaIndex;
        this.contentId = contentId;
        this.type = type;
        this.referer = referer;
        this.playbackOrigin = playbackOrigin;
    }

    @Override
    public String toString() {
        return "PlayerContentData{" + mediaIndex + ", " + contentId + ", " + videoUrl + "}";
    }
}
