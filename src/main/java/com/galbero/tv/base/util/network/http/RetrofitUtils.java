/*
 * Builds Retrofit instances that parse with Gson and use RxJava2 call adapters. They run over
 * OkHttp clients made by DeviceUtils, or over one lazily built shared client that also adds the
 * install id header. Every factory path ends in buildRetrofit, which normalises the base url.
 * Static helpers turn error responses or raw JSON into the app's Error model and stamp it with the
 * given status code.
 */
package com.galbero.tv.base.util.network.http;

import android.content.Context;

import com.galbero.logger.Logger;
import com.galbero.tv.base.data.model.app.ErrorString;
import com.galbero.tv.base.data.model.app.IndentError;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.CookieJar;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
	// client shared by the shared retrofit instances
	private static OkHttpClient sSharedCache;
	/**
	 * Guards the lazy creation of sSharedCache so that concurrent first callers build only one
	 * client.
	 */
	private static final Object sLock = new Object();

	/**
	 * Only the context and logger of the first call are captured, the context inside the
	 * InstallIdInterceptor; later calls get the same client whatever arguments they pass.
	 */
	private static OkHttpClient getSharedClient(Context context, Logger logger) {
		synchronized (sLock) {
			if (sSharedCache == null) {
				OkHttpClient.Builder builder =
						DeviceUtils.createBaseClient(logger).newBuilder();

				builder.addInterceptor(new InstallIdInterceptor(context));

				sSharedCache = builder.build();
			}
		}

		return sSharedCache;
	}

	public static Retrofit createRetrofit(String url, Logger logger) {
		final Gson defaultGson = new Gson();
		return createRetrofitWithGson(url, defaultGson, logger);
	}

	public static Retrofit createRetrofitWithCache(String url,
                                                   Logger logger,
                                                    Cache cache) {
		final Gson defaultGson = new Gson();
		return createRetrofitWithGsonAndCache(url, defaultGson, logger, cache);
	}

	/**
	 * @return retrofit instance whose new client keeps cookies in the given jar.
	 */
	public static Retrofit createRetrofitWithCache(String url, Logger logger, CookieJar cookieJar) {
		// Unlike the Cache overload, this takes a plain client and swaps in the given cookie jar
		// through newBuilder, which keeps the rest of that client's configuration.
		OkHttpClient okHttpClient = DeviceUtils.createClient(20, 20, logger, BradburyLogger.isDebugGradleBuildEnable())
				.newBuilder().cookieJar(cookieJar).build();
		return buildRetrofit(url, new Gson(), okHttpClient);
	}

	public static Retrofit createRetrofitWithGson(String url,
			Gson gson,
                                                  Logger logger) {
		OkHttpClient okHttpClient = DeviceUtils.createClient(20, 20, logger, BradburyLogger.isDebugGradleBuildEnable());

		return buildRetrofit(url, gson, okHttpClient);
	}

	public static Retrofit createRetrofitWithGsonAndCache(String url,
                                                          Gson gson,
                                                          Logger logger,
                                                           Cache cache) {
		OkHttpClient okHttpClient = DeviceUtils.createCachedClient(20, 20, logger, BradburyLogger.isDebugGradleBuildEnable(), cache);

		return buildRetrofit(url, gson, okHttpClient);
	}

	/**
	 * Builds a retrofit instance; the base url gets a trailing slash if it has none.
	 */
	public static Retrofit buildRetrofit(String url, Gson gson, OkHttpClient client) {
		if (!Strings.nullToEmpty(url).endsWith("/")) {
			url += "/";
		}
		return new Retrofit.Builder()
				.baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client)
				.build();
	}

	/**
	 * @return retrofit instance backed by the shared client that adds the install id header.
	 */
	public static Retrofit createSharedRetrofit(Context context,
                                                String baseUrl, Logger logger) {
		final Gson defaultGson = new Gson();
		return createSharedRetrofitWithGson(context, baseUrl, defaultGson, logger);
	}

	/**
	 * @return retrofit instance backed by the shared client that adds the install id header.
	 */
	public static Retrofit createSharedRetrofitWithGson(Context context,
                                                        String baseUrl,
                                                        Gson gson,
                                                        Logger logger) {
		return buildRetrofit(baseUrl, gson, getSharedClient(context, logger));
	}

	/**
	 * @return retrofit instance with a newly built client.
	 */
	public static Retrofit createRetrofitWithNewClient(String endpointUrl,
                                                       Logger logger) {
		// Built from createBaseClient like the shared client, but each call gets a fresh client
		// without the install id interceptor.
		OkHttpClient.Builder builder = DeviceUtils.createBaseClient(logger).newBuilder();

		OkHttpClient httpClient = builder.build();

		return buildRetrofit(endpointUrl, new Gson(), httpClient);
	}

	/**
	 * Converts the error body of the response; falls back to an empty error with the given code.
	 */
	public static com.galbero.tv.base.data.model.app.Error parseErrorBody(Response<?> response,
																			  int code,
																			  Retrofit retrofit) {
		// Uses the retrofit's own converter factories, so with the Gson factory the error body
		// JSON is parsed into Error.
		Converter converter =
				retrofit.responseBodyConverter(com.galbero.tv.base.data.model.app.Error.class, new Annotation[0]);

		com.galbero.tv.base.data.model.app.Error error;
		try {
			error = (com.galbero.tv.base.data.model.app.Error) converter.convert(response.errorBody());
		} catch (IOException e) {
			BradburyLogger.logError("RetrofitUtils", "Can't convert response.errorBody() to error");
			error = null;
		}

		// When conversion failed or produced nothing, an empty Error is used, so the caller always
		// gets a non-null result that carries the status code.
		if (error == null) {
			error = new com.galbero.tv.base.data.model.app.Error();
		}
		error.setStatusCode(code);
		return error;
	}

	/**
	 * Gson returns null for a null or empty string, so such input yields null here rather than
	 * throwing.
	 */
	public static String parseErrorMessage(String response) {
		ErrorString errorString = new Gson().fromJson(response, ErrorString.class);
		return errorString == null ? null : errorString.getMessage();
	}

	public static com.galbero.tv.base.data.model.app.Error parseError(String response, int statusCode) {
		Gson g = new Gson();
		IndentError error;
		com.galbero.tv.base.data.model.app.Error returnedError = new com.galbero.tv.base.data.model.app.Error();

		// Only 402, 202, 409 and 403 fill in the error text. Any other code returns an Error that
		// holds only the status code.
		switch (statusCode) {

		case 402:
		case 202:
		case 409:
			error = g.fromJson(response, IndentError.class);
			// When the body parses as an empty IndentError, the same body is parsed again as a
			// plain Error and that error is used instead.
			if (error != null && error.isEmpty()) {
				returnedError.setError(g.fromJson(response,
						com.galbero.tv.base.data.model.app.Error.class).getError());
			} else if (error == null) {
				// Unlike the other codes, these return null when the body parses to nothing, for
				// example an empty response string.
				return null;
			} else {
				returnedError.setError(error.getError());
			}
			break;

		case 403:
			com.galbero.tv.base.data.model.app.Error originalError = g
					.fromJson(response, com.galbero.tv.base.data.model.app.Error.class);
			if (originalError == null) {
				return null;
			}
			returnedError.setError(originalError.getError());
			break;
		}

		returnedError.setStatusCode(statusCode);
		return returnedError;
	}
}
