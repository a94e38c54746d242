package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.PlaybackFlowController;

/**
 * What a flow controller needs to start one playback: the ids its rpc context is built from, the
 * video (or the downloaded file it plays), where to start and which extras to show.
 */
public final class InitData {
    public final int primaryId;
    public final int secondaryId;
    public final int tertiaryId;
    public final int quaternaryId;
    public final int subsiteId;
    public final Video video;
    public final int startPosition;
    public final boolean startFromEnd;
    public final int additionalDataId;
    public final PlaybackFlowController.FlowEpisodesProviderFactory episodesProviderFactory;
    public final PlaybackFlowController.FlowWatchElseProviderFactory watchElseProviderFactory;
    public final OfflineFile offlineFile;
    public final boolean showSplash;
    public final boolean advEnabled;
    public final boolean trailer;
    public final boolean fromUser;

    public InitData(int primaryId, int secondaryId, int tertiaryId, int quaternaryId, int subsiteId, Video video,
                    int startPosition, boolean startFromEnd, int additionalDataId,
                    PlaybackFlowController.FlowEpisodesProviderFactory episodesProviderFactory,
                    PlaybackFlowController.FlowWatchElseProviderFactory watchElseProviderFactory,
                    OfflineFile offlineFile, boolean showSplash, boolean advEnabled, boolean trailer, boolean fromUser) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.quaternaryId = quaternaryId;
        this.subsiteId = subsiteId;
        this.video = video;
        this.startPosition = startPosition;
        this.startFromEnd = startFromEnd;
        this.additionalDataId = additionalDataId;
        this.episodesProviderFactory = episodesProviderFactory;
        this.watchElseProviderFactory = watchElseProviderFactory;
        this.offlineFile = offlineFile;
        this.showSplash = showSplash;
        this.advEnabled = advEnabled;
        this.trailer = trailer;
        this.fromUser = fromUser;
    }
}
