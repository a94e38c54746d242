/*
 * Holds the final values a playback start works from: output data, a non-negative start position,
 * autoplay and subtitle flags, and a playback type. The constructor keeps the given playback type
 * unless subtitles are on and the first localization of the descriptor carries subtitles, in which
 * case the type is replaced by its subtitled variant. The video, offline state and playability are
 * derived on demand from the output data, and those accessors return null or false when no output
 * data is present.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.BaseVideoData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class InitializedContentData {
    private final VideoOutputData outputData;
    private final int startPosition;
    private final boolean autoPlay;
    private final boolean subtitlesEnabled;
    private final PlaybackType playbackType;

    /**
     * Package-private, so only code in the flow package can build an instance.
     */
    InitializedContentData(VideoOutputData outputData,
                           int startPosition,
                           boolean autoPlay,
                           boolean explicitSubtitles,
                           String sessionId,
                           PlaybackType playbackType,
                           boolean subtitlesEnabled,
                           boolean withSubtitles,
                           String trailerId,
                           WatchElseBlockHolder watchElseRepository,
                           EpisodesBlockHolder episodesRepository) {
        this.outputData = outputData;

        // Negative positions are rejected through Assert before the value is stored.
        Assert.assertTrueWithMessage("start position must be >= 0", startPosition >= 0);

        this.startPosition = startPosition;
        this.autoPlay = autoPlay;
        this.subtitlesEnabled = subtitlesEnabled;

        // outputData is dereferenced here, so the constructor needs a non-null value even though
        // getVideo and isOffline accept null later.
        Content content = outputData.descriptor;
        // Only the first localization is inspected. Example: with subtitles enabled and subtitles
        // present, OFFLINE becomes OFFLINE_WITH_SUB, while VIDEO stays VIDEO because
        // toSubtitledVariant maps only the two offline types.
        if (subtitlesEnabled && content != null && !ArrayUtils.isEmptyArray(content.localizations) && !ArrayUtils.isEmptyArray(content.localizations[0].subtitles)) {
            this.playbackType = playbackType.toSubtitledVariant();
        } else {
            this.playbackType = playbackType;
        }
    }

    public VideoOutputData getOutputData() {
        return outputData;
    }

    public PlaybackType getPlaybackType() {
        return playbackType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public Video getVideo() {
        BaseVideoData data = this.outputData;
        return data == null ? null : data.video;
    }

    /**
     * Playable only online, with a video that is a preview or external; a downloaded item always
     * yields false here.
     */
    public boolean isPlayableVideo() {
        Video video = getVideo();
        return !isOffline() && video != null && (video.isPreview() || video.isExternal());
    }

    public boolean isSubtitlesEnabled() {
        return subtitlesEnabled;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Offline means the output data reports itself downloaded, which BaseVideoData defines as a
     * positive state.
     */
    public boolean isOffline() {
        BaseVideoData data = this.outputData;
        return data != null && data.isDownloaded();
    }
}
