/*
 * Supplies adapter factories built from player settings and remote-playback helpers, and media
 * filters chosen by factory and content class; MediaAdapterRegistry implements it.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.cast.RemoteDeviceController;

public interface MediaAdapterProvider {
    MediaAdapterFactory createFactory(final PlayerSettings playerSettings,
                                      final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                      final RemoteDeviceController remoteDeviceController);
    <T extends ContentFormatBased> MediaFilter getMediaFilter(final MediaAdapterFactory factory, final Class<T> mediaClass);
}
