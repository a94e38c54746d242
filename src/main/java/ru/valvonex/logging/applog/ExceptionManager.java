/*
 * Process-wide ExceptionHandler that passes each report to every handler in its class-keyed map,
 * in the LinkedHashMap's insertion order. handleWithMessage wraps a plain message into the Bundle
 * that handlers receive.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ExceptionManager implements ExceptionHandler {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile ExceptionManager instance;
	private static final Object lock = new Object();
	private final Map<Class<?>, ExceptionHandler> handlers = new LinkedHashMap<>();

	protected ExceptionManager() {
	}

	/**
	 * "message" always holds the same fixed text; "detail_message" is added only for a non-null,
	 * non-empty message.
	 */
	private static Bundle createBundle(String message) {
		Bundle bundle = new Bundle();
		bundle.putString("message", "Player default message");

		if (!TextUtils.isEmpty(message)) {
			bundle.putString("detail_message", message);
		}
		return bundle;
	}

	public static ExceptionManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ExceptionManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void handle(Throwable exception, int errorCode, int errorSubCode, Bundle extra) {
		Set<Entry<Class<?>, ExceptionHandler>> entries = handlers.entrySet();
		for (Entry<Class<?>, ExceptionHandler> entry : entries) {
			entry.getValue().handle(exception, errorCode, errorSubCode, extra);
		}
	}

	public void handleWithMessage(Throwable exception, int worstErrorCode, int worstErrorSubCode, String errorMessage) {
		handle(exception, worstErrorCode, worstErrorSubCode, createBundle(errorMessage));
	}

}
