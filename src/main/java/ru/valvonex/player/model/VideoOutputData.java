/*
 * Describes the video chosen for playback: the BaseVideoData fields plus version info, the video
 * descriptor and a trailer flag, all fixed at construction.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;

public class VideoOutputData extends BaseVideoData {

    public final VideoDescriptor descriptor;
    public final boolean isTrailer;
    public final VersionInfo versionInfo;

    /**
     * The argument order differs from the field order: versionInfo comes second, and descriptor
     * and isTrailer come last.
     */
    public VideoOutputData(final RpcContext rpcContext, final VersionInfo versionInfo, final Video video, final OfflineFile offlineFile, final int startPosition, final Class<? extends MediaFormat>[] disabledFormats, final VideoDescriptor descriptor,
            final boolean isTrailer) {
        super(rpcContext, video, offlineFile, startPosition, disabledFormats);
        this.versionInfo = versionInfo;
        this.descriptor = descriptor;
        this.isTrailer = isTrailer;
    }
}
