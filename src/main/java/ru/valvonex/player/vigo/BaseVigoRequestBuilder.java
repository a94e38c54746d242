/*
 * Assembles request URLs for the Vigo API: build() collects the shared parameters (service id,
 * client id, URL-encoded device info, encrypted network info), then the subclass parameters,
 * joined with &, and finally prefixes the subclass URL and ?. Client id and device info are
 * computed once per process in static state, while network info is rebuilt on each call. Both info
 * builders read through the context held by EventBus and yield an empty string when that context
 * is absent.
 */
package ru.valvonex.player.vigo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.UUID;

import ru.valvonex.logging.L;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.TelephonyUtils;

public abstract class BaseVigoRequestBuilder implements VigoRequestBuilder {

	public static enum DeviceType {
		SMARTPHONE("Smartphone"),
		TABLET("Tablet"),
		SMART_TV("SmartTV"),
		DESKTOP("Desktop");

		public final String label;

		DeviceType(final String label) {
			this.label = label;
		}
	}

	private static final String clientId;

	static {
		String cid = null;
		try {
			final EventBus bus = EventBus.getInstance();
			final Context context = (bus != null) ? bus.getContext() : null;
			if (context != null) {
				cid = md5Base64(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			}
		} catch (final Exception ignored) {
			L.logErrorValues();
			final PreferencesManager mgr = PreferencesManager.getInstance();
			cid = mgr.getString("vigo_client_id", null);
			if (TextUtils.isEmpty(cid)) {
				final UUID uuid = UUID.randomUUID();
				cid = Base64.encodeToString(ByteBuffer.allocate(16)
						.putLong(uuid.getMostSignificantBits())
						.putLong(uuid.getLeastSignificantBits())
						.array(),
						Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
				mgr.putString("vigo_client_id", cid);
			}
		}
		clientId = cid;
	}

	private static final Object lock = new Object();
	/**
	 * Cached device info, written once under lock; volatile so other threads see the finished
	 * string.
	 */
	private static volatile String deviceInfo = null;

	protected final VigoParamsEncoder paramsEncoder;

	/**
	 * Skips null values and adds the separator only after existing content: on an empty builder,
	 * a=1 then b=2 with & gives a=1&b=2. The value is written in its toString form, unescaped.
	 */
	static protected void appendParam(final StringBuilder builder, final String name, final Object value,
									  final String ltoken) {
		Assert.assertNotNull(builder);
		Assert.assertNotNull(name);
		Assert.assertFalse(TextUtils.isEmpty(ltoken));

		if (value != null) {
			if (builder.length() > 0) {
				builder.append(ltoken);
			}
			builder.append(name);
			builder.append("=");
			builder.append(value);
		}
	}

	/**
	 * Same joining rule for an already formatted name=value fragment.
	 */
	protected static void appendStringParam(final StringBuilder builder, final String param,
											final String ltoken) {
		Assert.assertNotNull(builder);
		Assert.assertFalse(TextUtils.isEmpty(ltoken));

		if (param != null) {
			if (builder.length() > 0) {
				builder.append(ltoken);
			}
			builder.append(param);
		}
	}

	private static String buildDeviceInfo() {
		final StringBuilder builder = new StringBuilder();
		final EventBus bus = EventBus.getInstance();
		final Context context = (bus != null) ? bus.getContext() : null;
		if (context != null) {
			builder.append("os").append("=").append("Android/").append(Build.VERSION.SDK_INT);
			builder.append(",");
			builder.append("model").append("=").append(BrandModelProvider.getManufacturer()).append("/").append(BrandModelProvider.getModel());
			builder.append(",");
			final DeviceType deviceType = (DeviceUtils.isTablet(context)) ? DeviceType.TABLET : DeviceType.SMARTPHONE;
			builder.append("type").append("=").append(deviceType.label);
			builder.append(",");
			// Keeps only the screen size bits of screenLayout.
			final int screenSize = context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;
			builder.append("ss").append("=").append(screenSize);
		}
		return builder.toString();
	}

	protected static String buildNetworkInfo() {
		final StringBuilder builder = new StringBuilder();
		final EventBus bus = EventBus.getInstance();
		final Context context = (bus != null) ? bus.getContext() : null;
		if (context == null) {
			return builder.toString();
		}
		final ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			final String netTypeName = info.getTypeName();
			if (!TextUtils.isEmpty(netTypeName)) {
				// The subtype is appended right after the type value with a slash, e.g.
				// type=MOBILE/LTE.
				appendParam(builder, "type", netTypeName, ",");
				final String netSubTypeName = info.getSubtypeName();
				if (!TextUtils.isEmpty(netSubTypeName)) {
					builder.append("/").append(netSubTypeName);
				}
			}
		}

		final TelephonyManager telephonyManager = (TelephonyManager)
				context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			Collection<String> cellInfo = null;
			// Any Throwable from reading cell info is ignored and leaves out the ce entries;
			// otherwise each cell string becomes its own ce entry.
			try {
				cellInfo = TelephonyUtils.getCellInfoStrings(telephonyManager);
			} catch (Throwable ignored) {
			}
			if (cellInfo != null) {
				for (final String s : cellInfo) {
					appendParam(builder, "ce", s, ",");
				}
			}

			final String operator = telephonyManager.getNetworkOperator();
			if (!TextUtils.isEmpty(operator)) {
				appendParam(builder, "operator", operator, ",");
			}

			final int mobileNetworkType = telephonyManager.getNetworkType();
			// An int is never null, so mobile_type is always present when a TelephonyManager
			// exists.
			appendParam(builder, "mobile_type", mobileNetworkType, ",");
		}

		return builder.toString();
	}

	protected static String getDeviceInfo() {
		// Double-checked locking builds the string once; an empty result from a missing context is
		// cached as well and not rebuilt.
		if (deviceInfo == null) {
			synchronized (lock) {
				if (deviceInfo == null) {
					deviceInfo = buildDeviceInfo();
				}
			}
		}


		return deviceInfo;
	}

	/**
	 * Null gives null; otherwise the 16-byte digest becomes 22 Base64 characters.
	 */
	protected static String md5Base64(final String param) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		if (param == null) return null;

		final MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(param.getBytes("UTF-8"));

		return AesAndBase64VigoParamsEncoder.toBase64(digest.digest());
	}

	protected BaseVigoRequestBuilder(final VigoParamsEncoder paramsEncoder) {
		Assert.assertNotNull(paramsEncoder);
		this.paramsEncoder = paramsEncoder;
	}

	private void appendCommonParams(final StringBuilder builder) throws Exception {
		// Order is svcid, cid, client, then the encoded network block, whose name comes from the
		// encoder's encodeParam (ne= for the AES encoder).
		final String ltoken = "&";
		appendParam(builder, "svcid", "VIGO_SERVICE_ID_PLACEHOLDER", ltoken);
		appendParam(builder, "cid", clientId, ltoken);
		final String encodedQueryString = UrlEncodeVigoParamsEncoder.urlEncode(getDeviceInfo());
		appendParam(builder, "client", encodedQueryString, ltoken);
		final String encoded = paramsEncoder.encodeParam(buildNetworkInfo());
		appendStringParam(builder, encoded, ltoken);
	}

	@Override
	final public String build() throws Exception {
		final String baseUrl = getUrl();
		Assert.assertNotNull(baseUrl);
		final StringBuilder builder = new StringBuilder();
		appendCommonParams(builder);
		appendSpecificParams(builder);
		// The URL is inserted last so appendParam starts from an empty builder and the first
		// parameter gets no leading &.
		builder.insert(0, "?");
		builder.insert(0, baseUrl);

		return builder.toString();
	}

	protected abstract String getUrl();

	abstract protected void appendSpecificParams(StringBuilder builder) throws Exception;
}
