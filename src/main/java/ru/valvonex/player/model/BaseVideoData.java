/*
 * Abstract base for video data that fixes, at construction, the RPC context, video, offline file,
 * an int state and an array of MediaFormat classes. The array reference is stored as passed, so
 * later changes the caller makes to it show through the formats field.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;

public abstract class BaseVideoData {
	public final OfflineFile offlineFile;
	public final RpcContext rpcContext;
	public final Video video;
	public final int state;
	public final Class<? extends MediaFormat>[]  formats;

	protected BaseVideoData(RpcContext rpcContext, Video video, OfflineFile offlineFile, int state,  Class<? extends MediaFormat>[] formats) {
		this.rpcContext = rpcContext;
		this.video = video;
		this.offlineFile = offlineFile;
		this.state = state;
		this.formats = formats;
	}

	/**
	 * Any positive state counts as downloaded; zero or a negative state does not, and
	 * InitializedContentData.isOffline builds on this.
	 */
	public boolean isDownloaded() {
		return state > 0;
	}
}
