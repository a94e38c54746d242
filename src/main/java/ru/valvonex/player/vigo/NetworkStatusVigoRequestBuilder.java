/*
 * Builds the network_status request, adding to the common parameters the device's total received
 * byte count and one quality entry per given quality, or bitrate entries when qualities is null.
 */
package ru.valvonex.player.vigo;

import android.net.TrafficStats;

import ru.valvonex.models.vigo.VigoQuality;

public class NetworkStatusVigoRequestBuilder extends BaseVigoRequestBuilder {

	private final VigoQuality [] qualities;
	private final int [] bitrates;

	public NetworkStatusVigoRequestBuilder(final VigoParamsEncoder paramsEncoder, final VigoQuality ... qualities) {
		this(paramsEncoder, qualities, null);
	}

	private NetworkStatusVigoRequestBuilder(final VigoParamsEncoder paramsEncoder,
											final VigoQuality [] qualities,
											final int [] bitrates) {
		super(paramsEncoder);
		this.qualities = qualities;
		this.bitrates = bitrates;
	}

	@Override
	protected void appendSpecificParams(final StringBuilder builder) {
		final String ltoken = "&";
		// Read when build() runs, so it reflects traffic up to that moment.
		appendParam(builder, "bytes", TrafficStats.getTotalRxBytes(), ltoken);
		if (qualities != null) {
			// Repeats the quality key once per element; null elements are skipped.
			for (final VigoQuality q : qualities) {
				appendParam(builder, "quality", q, ltoken);
			}
		} else if (bitrates != null) {
			for (final int bitrate : bitrates) {
				appendParam(builder, "bitrate", bitrate, ltoken);
			}
		}
	}

	@Override
	protected String getUrl() {
		return "http://api.vigo.ru/uxzoom/1/network_status";
	}
}
