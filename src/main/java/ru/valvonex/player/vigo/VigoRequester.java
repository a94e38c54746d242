/*
 * Sends GET requests for network status and playback notifications, turning each response into a
 * parsed object, null or an exception. Each builder gets the same params encoder, chosen once when
 * the class loads, and produces the full URL. request opens the connection, applies a connect
 * timeout given by the caller and a fixed read timeout, and maps the status code to its result.
 * The connection is disconnected on every path.
 */
package ru.valvonex.player.vigo;

import java.net.HttpURLConnection;
import java.net.URL;

import ru.valvonex.logging.L;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.vigo.VigoError;
import ru.valvonex.models.vigo.VigoEventType;
import ru.valvonex.models.vigo.VigoNetworkStatus;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;

public class VigoRequester {
	/**
	 * Picked once at class load: AES with Base64 when that encoder reports support for it, URL
	 * encoding otherwise.
	 */
	private static final VigoParamsEncoder paramsEncoder = getPreferredParamsEncoder();

	private static VigoParamsEncoder getPreferredParamsEncoder() {
		if (AesAndBase64VigoParamsEncoder.isSupported()) {
			return new AesAndBase64VigoParamsEncoder();
		}
		return new UrlEncodeVigoParamsEncoder();
	}

	private static <T> T request(VigoRequestBuilder requestBuilder, int timeOut,
			Class<T> resultType) throws Exception {
		Assert.assertNotNull(requestBuilder);
		final String request = requestBuilder.build();
		final URL requestUrl = new URL(request);
		final HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
		try {
		// The connect timeout comes from the caller (5000 ms for status, 15000 ms for notify),
		// while the read timeout is always 3000 ms.
		connection.setConnectTimeout(timeOut);
		connection.setReadTimeout(3000);
		connection.setRequestMethod("GET");
		connection.setDoInput(true);
		connection.connect();
		final int code = connection.getResponseCode();
		// Any code of 300 or more is logged for debugging before it is handled below.
		if (code >= 300) {
			L.logDebug("VIGO response code: ", code);
		}
		// Only 200 carries a body to parse; with no result type the body is logged as an error and
		// null is returned.
		if (code == HttpURLConnection.HTTP_OK) {
			String response = IoUtils.readString(connection.getInputStream(), "UTF-8");
			if (resultType != null) {
				return JacksonJsoner.fromJson(response, resultType);
			} else {
				L.logErrorText(String.format("resultType is null for responseCode 200; request = %s; response = %s"
						, request, response));
			}
			return null;
		} else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
			return null;
		} else if (code >= 400 && code <= 599) {
			// The body of an error response is only available through the error stream
			final VigoError vigoError = JacksonJsoner.fromJson(
					IoUtils.readString(connection.getErrorStream(), "UTF-8"), VigoError.class);
			// The thrown exception carries the parsed error name, the status code and the
			// description.
			throw new VigoManager.VigoRequestFailedException("VIGO " + vigoError.error + " error! responseCode: " + code
					+ "; description: " + vigoError.description);
		} else {
			// Any other code, such as a 3xx redirect or a 2xx other than 200 and 204, is an
			// unknown error.
			throw new VigoManager.VigoRequestFailedException("VIGO unknown error! responseCode: " + code);
		}
		} finally {
			// Runs on return and on throw, so the connection is released either way.
			connection.disconnect();
		}
	}

	private static void requestWithoutResult(VigoRequestBuilder requestBulder,
			int timeOut) throws Exception {
		// A null result type means a 200 body is only logged and not parsed.
		request(requestBulder, timeOut, null);
	}

	public static VigoNetworkStatus fetchNetworkStatus(final VigoQuality... qualities) throws Exception {
		// Called with no qualities, the varargs array is empty; the connect timeout is 5000 ms.
		return request(new NetworkStatusVigoRequestBuilder(paramsEncoder, qualities), 5000
				, VigoNetworkStatus.class);
	}

	public static void sendNotify(final int sessionId, final int sequence, final VigoQuality quality,
			final Integer tag, final float duration, final float position,
			final VigoEventType eventType, final int byteSpeed, boolean isBuffering,
			final Integer bufferingCount, final Long bufferingTime) throws Exception {
		NotifyVigoRequestBuilder builder = new NotifyVigoRequestBuilder(paramsEncoder, sessionId
				, sequence, quality, tag, duration, position, eventType, byteSpeed, isBuffering
				, bufferingCount, bufferingTime);
		// Notifications use a 15000 ms connect timeout, and a 200 or 204 both count as success.
		requestWithoutResult(builder, 15000);
	}

}
