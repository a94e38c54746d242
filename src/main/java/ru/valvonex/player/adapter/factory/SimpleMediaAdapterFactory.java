/*
 * Picks a playback adapter for a media format. Mp4 goes to a remote-device adapter while a device
 * is active and otherwise to a local MediaPlayerAdapter. Widevine formats get a local adapter only
 * when the flag is set. canHandleFormat reports which formats are accepted, and
 * createAdapterInternal builds the matching adapter.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseWidevine;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.MediaPlayerAdapter;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.cast.RemoteDeviceController;

public class SimpleMediaAdapterFactory extends BaseMediaAdapterFactory
{
	private final RemotePlayerAdapterProvider remoteAdapterProvider;
	/**
	 * When false, BaseWidevine formats are neither accepted nor given an adapter.
	 */
	private final boolean widevineEnabled;
	private final RemoteDeviceController remoteDeviceController;

	public SimpleMediaAdapterFactory(boolean widevineEnabled, RemotePlayerAdapterProvider remoteAdapterProvider,
									 RemoteDeviceController remoteDeviceController)
	{
		this.remoteAdapterProvider = remoteAdapterProvider;
		this.widevineEnabled = widevineEnabled;
		this.remoteDeviceController = remoteDeviceController;
	}

	@Override
	protected MediaAdapter createAdapterInternal(Context context, MediaFormat format, VideoUrl url, DrmInitializer drmInitializer, Map<String, String> drmServers, LimitedBandwidthMeter limitedBandwidthMeter, int bufferSizeMs, VideoCacheProvider cacheProvider)
	{
		if (format instanceof HlsVcas)
		{
			return null;
		} else if (format instanceof Mp4)
		{
			// Both remote collaborators are optional; if either is null, Mp4 always plays locally.
			if (remoteDeviceController != null && remoteAdapterProvider != null)
			{
				final RemoteDevice activeDevice = remoteDeviceController.getDevice();
				// The active device is read on each call, so a device connected later takes effect
				// on the next adapter creation; with no device, playback falls back to local.
				return activeDevice != null ? remoteAdapterProvider.createAdapter(context, activeDevice) : new MediaPlayerAdapter(context, drmInitializer);
			}
			return new MediaPlayerAdapter(context, drmInitializer);
		} else if (format instanceof BaseWidevine && widevineEnabled)
		{
			// Without the flag, Widevine formats skip this branch and reach the final null.
			return new MediaPlayerAdapter(context, drmInitializer);
		}
		return null;
	}

	@Override
	protected boolean canHandleFormat(MediaFormat format)
	{
		if (format instanceof HlsVcas)
		{
			return true;
		} else if (format instanceof Mp4)
		{
			return true;
		} else if (format instanceof BaseWidevine && widevineEnabled)
		{
			// Widevine is accepted only up to API 22 (Lollipop MR1); for example, API 23 returns
			// false.
			return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
		}
		return false;
	}

	@Override
	protected boolean isProtectedAllowed()
	{
		return false;
	}
}
