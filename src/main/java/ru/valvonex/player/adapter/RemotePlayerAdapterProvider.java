/*
 * Creates a MediaAdapter for the given remote device, using the supplied context.
 */
package ru.valvonex.player.adapter;

import android.content.Context;

import ru.valvonex.player.cast.RemoteDevice;

public interface RemotePlayerAdapterProvider {
	MediaAdapter createAdapter(final Context context, final RemoteDevice remoteDevice);
}
