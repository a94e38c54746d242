/*
 * Runs the same playback flow as IviPlayerPlaybackFlowController but overrides isOnline to return
 * true, where the parent returns false. The package-private constructor passes every argument
 * straight to the parent.
 */
package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;

public class AdvIviPlaybackFlowController extends IviPlayerPlaybackFlowController {

    AdvIviPlaybackFlowController(boolean isTrailerMode, final String userSession, Context context,
                                 RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                 RemoteDeviceController remoteDeviceController,
                                 int defaultLocalizationId, VideoCacheProvider videoCacheProvider) {
        super(isTrailerMode, userSession, context, remotePlayerAdapterProvider, remoteDeviceController,
                defaultLocalizationId,videoCacheProvider);
    }

    @Override
    protected boolean isOnline() {
        return true;
    }
}
