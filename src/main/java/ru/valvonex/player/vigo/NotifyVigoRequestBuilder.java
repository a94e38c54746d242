/*
 * Builds the notify request for one playback event. The constructor snapshots the clock, time zone
 * offset and received byte count, so these describe creation time rather than build time. build()
 * then adds the widget id in plain form and two comma-joined groups, quality data and event data,
 * each passed through the encoder.
 */
package ru.valvonex.player.vigo;

import android.net.TrafficStats;

import java.util.TimeZone;

import ru.valvonex.models.vigo.VigoEventType;
import ru.valvonex.models.vigo.VigoQuality;

public class NotifyVigoRequestBuilder extends BaseVigoRequestBuilder {
	private final int widgetId;
	private final int sequence;
	private final VigoQuality quality;
	private final Integer bitrate;
	private final long timestamp;
	private final int timezoneOffset;
	private final float duration;
	private final float position;
	private final VigoEventType eventType;
	private final boolean buffering;
	private final Integer bufferCount;
	private final Long bufferTime;
	private final int bufferSize;
	private final long bytesReceived;

	public NotifyVigoRequestBuilder(final VigoParamsEncoder paramsEncoder,
									final int widgetId,
									final int sequence,
									final VigoQuality quality,
									final Integer bitrate,
									final float duration,
									final float position,
									final VigoEventType eventType,
									final int bufferSize,
									final boolean buffering,
									final Integer bufferCount, final Long bufferTime) {
		super(paramsEncoder);
		this.widgetId = widgetId;
		this.sequence = sequence;
		this.quality = quality;
		this.bitrate = bitrate;
		this.timestamp = System.currentTimeMillis();
		final TimeZone timezone = TimeZone.getDefault();
		// Offset in seconds including daylight saving at that instant: a UTC+3 zone gives 10800000
		// ms, stored as 10800.
		this.timezoneOffset = (timezone != null) ? (timezone.getOffset(timestamp) / 1000) : 0;
		this.duration = duration;
		this.position = position;
		this.eventType = eventType;
		this.bufferSize = bufferSize;
		this.bytesReceived = TrafficStats.getTotalRxBytes();
		this.buffering = buffering;
		this.bufferCount = bufferCount;
		this.bufferTime = bufferTime;
	}

	private String buildQualityParams() {
		final StringBuilder builder = new StringBuilder();
		final String ltoken = ",";
		// A zero or negative duration is left out; a null quality or bitrate is skipped by
		// appendParam.
		if (duration > 0) {
			appendParam(builder, "duration", duration, ltoken);
		}
		appendParam(builder, "quality", quality, ltoken);
		appendParam(builder, "bitrate", bitrate, ltoken);
		return builder.toString();
	}

	private String buildEventParams() {
		final StringBuilder builder = new StringBuilder();
		final String ltoken = ",";

		appendParam(builder, "type", eventType, ltoken);
		appendParam(builder, "seq", sequence, ltoken);
		appendParam(builder, "ts", timestamp, ltoken);
		appendParam(builder, "tz", timezoneOffset, ltoken);
		appendParam(builder, "pos", position, ltoken);
		appendParam(builder, "buffer", bufferSize, ltoken);
		appendParam(builder, "bytes", bytesReceived, ltoken);

		// load_state appears only while buffering, and a null bufferCount or bufferTime is
		// omitted.
		if (buffering) {
			appendParam(builder, "load_state", "buffering", ltoken);
		}
		appendParam(builder, "buf_num", bufferCount, ltoken);
		appendParam(builder, "buf_time", bufferTime, ltoken);
		return builder.toString();
	}

	@Override
	protected void appendSpecificParams(final StringBuilder builder) throws Exception {
		final String ltoken = "&";
		appendParam(builder, "wid", widgetId, ltoken);
		// With the AES encoder these become co= and ev= fragments with encrypted contents.
		appendStringParam(builder, paramsEncoder.encodeValue(buildQualityParams()), ltoken);
		appendStringParam(builder, paramsEncoder.encodeKey(buildEventParams()), ltoken);
	}

	@Override
	protected String getUrl() {
		return "http://api.vigo.ru/uxzoom/1/notify";
	}
}
