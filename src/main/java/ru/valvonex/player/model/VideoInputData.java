/*
 * Carries the inputs for starting a video, built on BaseVideoData with one added flag. The base
 * constructor receives the RPC context, video, offline file, start position and disabled formats.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.flow.PlaybackFlowController;

public class VideoInputData extends BaseVideoData {

    /**
     * Taken as is from the caller's flag and not derived from whether an offline file was given.
     */
    public final boolean isOffline;

    public VideoInputData(final RpcContext rpcContext, final Video video, final OfflineFile offlineFile, final int startPosition, final PlaybackFlowController.FlowEpisodesProviderFactory episodesProviderFactory, final PlaybackFlowController.FlowWatchElseProviderFactory watchElseProviderFactory, final Class<? extends MediaFormat>[] disabledFormats,
            final boolean startFromEnd, final boolean isOffline, final VideoDescriptor descriptor) {
        super(rpcContext, video, offlineFile, startPosition, disabledFormats);
        this.isOffline = isOffline;
    }
}
