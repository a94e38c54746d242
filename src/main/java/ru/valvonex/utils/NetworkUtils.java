/*
 * Reads network state on Android and performs HTTP requests. The state methods query
 * ConnectivityManager, TelephonyManager, WifiManager and the network interface list, and turn the
 * results into short readable strings or simple values. Most of them return null, -1 or "UNKNOWN"
 * instead of throwing when a service is missing or a SecurityException occurs. One
 * ConnectivityManager is cached in a static field and shared by every method that needs it. The
 * HTTP helpers all go through requestWithHeaders, which passes the request and response to
 * caller-supplied handler interfaces and closes streams and disconnects before it returns;
 * checkUrlResponse probes a URL on a connection of its own.
 */
package ru.valvonex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.core.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static; the only mutable shared state is the cached ConnectivityManager, and the
 * rest are fixed lookup tables.
 */
public final class NetworkUtils {
    /**
     * Filled lazily by getConnectivityManager; volatile so a value written by one thread is
     * visible to the others.
     */
    private static volatile ConnectivityManager connectivityManager;
    private static final SparseBooleanArray availableBandMap = new SparseBooleanArray() {{
        put(ConnectivityManager.TYPE_WIFI, true);
        put(ConnectivityManager.TYPE_WIMAX, true);
        put(ConnectivityManager.TYPE_MOBILE, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            put(ConnectivityManager.TYPE_ETHERNET, true);
    }};

    /**
     * Maps a TelephonyManager network subtype to a generation label; appendNetworkInfo falls back
     * to the NetworkInfo type name for any subtype not listed here.
     */
    private static final SparseArray<String> networkTypeNames = new SparseArray<String>() {{
        put(TelephonyManager.NETWORK_TYPE_GPRS, "2G");
        put(TelephonyManager.NETWORK_TYPE_EDGE, "2G");
        put(TelephonyManager.NETWORK_TYPE_CDMA, "2G");
        put(TelephonyManager.NETWORK_TYPE_1xRTT, "2G");
        put(TelephonyManager.NETWORK_TYPE_IDEN, "2G");
        put(TelephonyManager.NETWORK_TYPE_UMTS, "3G");
        put(TelephonyManager.NETWORK_TYPE_EVDO_0, "3G");
        put(TelephonyManager.NETWORK_TYPE_EVDO_A, "3G");
        put(TelephonyManager.NETWORK_TYPE_HSDPA, "3G");
        put(TelephonyManager.NETWORK_TYPE_HSUPA, "3G");
        put(TelephonyManager.NETWORK_TYPE_HSPA, "3G");
        put(TelephonyManager.NETWORK_TYPE_EVDO_B, "3G");
        put(TelephonyManager.NETWORK_TYPE_EHRPD, "3G");
        put(TelephonyManager.NETWORK_TYPE_HSPAP, "3G");
        put(TelephonyManager.NETWORK_TYPE_LTE, "4G");
    }};

    /**
     * Maps the same subtypes to technology names; for a subtype that is missing here,
     * appendNetworkInfo prints the raw type and subtype numbers instead.
     */
    private static final SparseArray<String> networkSubtypeNames = new SparseArray<String>() {{
        put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
        put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
        put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
        put(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
        put(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN");
        put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
        put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
        put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
        put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
        put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
        put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
        put(TelephonyManager.NETWORK_TYPE_EVDO_B, "EVDO_B");
        put(TelephonyManager.NETWORK_TYPE_EHRPD, "EHRPD");
        put(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP");
        put(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
    }};

    /**
     * Indexed by the value getWifiBand returns (0 unknown, 1 for the 2.4 GHz range, 2 for the 5
     * GHz range), so every band it can return has a label.
     */
    private static final String[] wifiBandNames = {"unknown", "2GHz", "5GHz"};

    /**
     * Describes only the active network as one entry, e.g. "WiFi (CONNECTED)" or "4G [LTE]
     * (CONNECTED)". Returns null when there is no active network or the lookup throws
     * SecurityException. Unlike getActiveNetwork, it does not check which thread it runs on.
     */
    public static String getActiveNetworkDescription(Context context) {
        final StringBuilder sb = new StringBuilder();

        final NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo();
            if (activeNetworkInfo == null)
                return null;
        } catch (SecurityException e) {
            return null;
        }

        // The state text is passed as the suffix that appendNetworkInfo puts after the network
        // label.
        final String descr = " (" + activeNetworkInfo.getState().toString() + ")";
        appendNetworkInfo(sb, activeNetworkInfo, descr);

        return sb.toString();
    }

    /**
     * A null context gives null before any service is touched. On the main thread the lookup is
     * wrapped in ThreadUtils.callWithDefaultTimeout; on other threads it runs directly. In both
     * cases a SecurityException is absorbed by getActiveNetworkInfoSafe and becomes null.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        if (ThreadUtils.isMainThread()) {
            return ThreadUtils.callWithDefaultTimeout(() -> getActiveNetworkInfoSafe(context));
        } else
            return getActiveNetworkInfoSafe(context);
    }

    /**
     * Lists every network the ConnectivityManager reports, each followed by "; ", with its extra
     * info after the state when there is any, e.g. "WiFi (CONNECTED, extra); Ethernet
     * (DISCONNECTED); ". Returns an empty string on SecurityException or when the array is null.
     */
    @SuppressLint("MissingPermission")
    public static String getAllNetworksDescription(Context context) {
        final NetworkInfo[] networks;
        try {
             networks = getConnectivityManager(context).getAllNetworkInfo();
        } catch (SecurityException e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (networks != null) {
            for (NetworkInfo networkInfo : networks) {
                final String extra = networkInfo.getState() + (networkInfo.getExtraInfo() != null ? ", " + networkInfo.getExtraInfo() : "");
                final String info = " (" + extra + ")";
                appendNetworkInfo(sb, networkInfo, info);
                sb.append("; ");
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Keeps the first non-null manager in the static field; later calls return it whatever context
     * they pass. If getSystemService returns null, nothing is cached and the next call tries
     * again. A null context fails only while the cache is still empty.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Reports only registered cells: the prefix, then one " NAME:dBm:level, " entry per cell, e.g.
     * "Registered gsm cells:  LTE:-95:3, ". Returns null below API 17, without a TelephonyManager,
     * on any Throwable from getAllCellInfo, or when the list is null or empty. If cells exist but
     * none is registered, only the prefix is returned. The prefix says gsm for every technology.
     */
    @SuppressLint("MissingPermission")
    public static String getCellInfoDescription(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return null;

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
            return null;

        List<CellInfo> cellInfos;
        try {
            // Throwable is caught, so any failure here, not only a missing permission, ends in
            // null.
            cellInfos = tm.getAllCellInfo();
        } catch (Throwable t) {
            return null;
        }
        if (cellInfos != null && !cellInfos.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Registered gsm cells: ");
            for (CellInfo cellInfo : cellInfos) {
                if (!cellInfo.isRegistered())
                    continue;

                CellSignalStrength strength = null;
                String network = null;
                if (cellInfo instanceof CellInfoGsm) {
                    strength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                    network = "GSM";
                } else if (cellInfo instanceof CellInfoCdma) {
                    strength = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                    network = "CDMA";
                } else if (cellInfo instanceof CellInfoWcdma) {
                    // The WCDMA strength getter needs API 18; on API 17 the entry is written as "
                    // WCDMA" alone, without the ":dBm:level, " part.
                    strength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? ((CellInfoWcdma) cellInfo).getCellSignalStrength() : null;
                    network = "WCDMA";
                } else if (cellInfo instanceof CellInfoLte) {
                    strength = ((CellInfoLte) cellInfo).getCellSignalStrength();
                    network = "LTE";
                }

                // Cell types other than the four checked above leave network null and are skipped
                // entirely.
                if (network != null) {
                    sb.append(" ").append(network);
                    if (strength != null) {
                        sb.append(":").append(strength.getDbm()).append(":").append(strength.getLevel())
                          .append(", ");
                    }
                }
            }
            return sb.toString();
        }

        return null;
    }

    /**
     * Up to and including API 21 the address comes from WifiInfo; on later versions it comes from
     * the interface named wlan0 (any case), written as StringUtils.byteToHex bytes joined by
     * colons. Returns null if there is no such interface, if its hardware address is null, or if
     * anything throws, including a null interface enumeration.
     */
    @SuppressLint("MissingPermission")
    public static String getWlanMacAddress(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = (wm != null) ? wm.getConnectionInfo() : null;
            return (wifiInfo != null) ? wifiInfo.getMacAddress() : null;
        } else {
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf == null) {
                        continue;
                    }

                    String name = intf.getName();
                    // The first wlan0 match ends the search, even when its address turns out to be
                    // null.
                    if (name.equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = intf.getHardwareAddress();
                        if (macBytes == null) {
                            return null;
                        }

                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            if (res1.length() != 0) {
                                res1.append(":");
                            }

                            res1.append(StringUtils.byteToHex(b));
                        }

                        return res1.toString();
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }
    }
    /**
     * Used by getActiveNetwork both directly and inside the timeout wrapper; a SecurityException
     * is printed and turned into null.
     */
    private static NetworkInfo getActiveNetworkInfoSafe(Context context) {
        NetworkInfo res = null;
        try {
            res = getConnectivityManager(context).getActiveNetworkInfo();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is
     * none or it is neither connected nor connecting; isWifiOrEthernet compares against this
     * value.
     */
    public static int getActiveNetworkType(Context context) {
        final NetworkInfo activeNetworkInfo = getActiveNetwork(context);
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
            return activeNetworkInfo.getType();
        return -1;
    }

    /**
     * Returns the operator name exactly as TelephonyManager gives it, or the literal "UNKNOWN"
     * when the service is absent or the call throws SecurityException.
     */
    public static String getOperatorName(Context context) {
        final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            try {
                return telManager.getNetworkOperatorName();
            } catch (SecurityException e) {
                return "UNKNOWN";
            }
        }
        return "UNKNOWN";
    }

    /**
     * Returns null when Wi-Fi is off, when there is no connection info, or on SecurityException
     * (wifiBroadcastInfo is still null at that point). Otherwise it groups scan results by channel
     * and builds two strings. The first gives the band, access-point count and strongest signal
     * for each channel; the second gives the band, channel and signal of the current connection.
     * multipleSameSsid is true when more than one scan result carries the connected SSID.
     */
    public static WifiBroadcastInfo getWifiBroadcastInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiBroadcastInfo wifiBroadcastInfo = null;
        WifiInfo info;
        List<ScanResult> results;
        try {
            if (!wifi.isWifiEnabled()) {
                return null;
            }

            info = wifi.getConnectionInfo();
            if (info == null) {
                return null;
            }

            results = wifi.getScanResults();
        } catch (SecurityException e) {
            return wifiBroadcastInfo;
        }

        // All three arrays are keyed by channel. bandUsage stores the band of each channel,
        // channelUsage the number of scan results, and channelMaxConnectionLevel the best scaled
        // level. Channel -1 collects every result outside the known bands.
        SparseIntArray bandUsage = new SparseIntArray();
        SparseIntArray channelUsage = new SparseIntArray();
        SparseIntArray channelMaxConnectionLevel = new SparseIntArray();

        int sameSsidCounter = 0;

        // These defaults mean an unknown band and channel -1; they stay that way when neither the
        // frequency (API 21+) nor a matching scan result fills them in.
        int currentBand = 0;
        int currentChannel = -1;


        // WifiInfo.getFrequency needs API 21; on older versions the current band and channel come
        // from the scan result with the same SSID and BSSID instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int centerFrequency = info.getFrequency();
            currentBand = getWifiBand(centerFrequency);
            currentChannel = getWifiChannel(centerFrequency, currentBand);
        }

        if (results != null && !results.isEmpty()) {
            final String bssid = info.getBSSID();
            String ssid = info.getSSID();
            // WifiInfo.getSSID returns the name inside double quotes when it is valid UTF-8, while
            // ScanResult.SSID does not. The quotes are therefore stripped before comparing, e.g.
            // "\"Home\"" becomes "Home". The length > 1 check stops a lone quote character from
            // being cut with an end index before its start.
            if (!TextUtils.isEmpty(ssid)) {
                final int length = ssid.length();
                if (length > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, length - 1);
                }
            }
            for (ScanResult result : results) {
                final int band = getWifiBand(result.frequency);
                final int channel = getWifiChannel(result.frequency, band);
                Assert.assertTrue(band >= 0);

                bandUsage.put(channel, band);

                // With 100 levels, calculateSignalLevel maps the dBm value to the range 0..99.
                final int level = WifiManager.calculateSignalLevel(result.level, 100);
                final int maxLevel = channelMaxConnectionLevel.get(channel);
                // A missing key reads as 0, so the first result on a channel always sets the
                // maximum. For example, levels 40 then 30 on channel 6 leave 40, while 30 then 40
                // raise it to 40. A stored 0 is replaced by any later level.
                if (level > maxLevel || maxLevel == 0) {
                    channelMaxConnectionLevel.put(channel, level);
                }

                channelUsage.put(channel, channelUsage.get(channel) + 1);
                if (TextUtils.equals(result.SSID, ssid)) {
                    sameSsidCounter++;

                    // Only the first result with the connected BSSID sets the current channel, and
                    // only when the frequency path did not already set it.
                    if (currentChannel == -1 && TextUtils.equals(result.BSSID, bssid)) {
                        currentChannel = channel;
                        currentBand = band;
                    }
                }
            }
        }

        int size = channelUsage.size();
        StringBuilder broadcastStr = new StringBuilder();

        broadcastStr.append("Broadcast (range:channel:count:max signal):");
        if (size == 0) {
            broadcastStr.append(" unavailable");
        } else {
            // SparseIntArray keeps its keys sorted, so channels are listed in ascending order,
            // e.g. " 2GHz:1:3:70, 2GHz:6:1:45,". The unknown-band group prints as "unknown:-1".
            for (int i = 0; i < size; i++) {
                final int channel = channelUsage.keyAt(i);
                broadcastStr.append(" ").append(wifiBandNames[bandUsage.get(channel)])
                        .append(":").append(channel)
                        .append(":").append(channelUsage.get(channel))
                        .append(":").append(channelMaxConnectionLevel.get(channel))
                        .append(",");
            }
        }
        // The signal is rescaled the same way as the broadcast entries so the two can be compared
        // directly.
        String connectedStr = "Current (range:channel:signal): "
                + wifiBandNames[currentBand]
                + ":" + currentChannel
                + ":" + WifiManager.calculateSignalLevel(info.getRssi(), 100);

        wifiBroadcastInfo = new WifiBroadcastInfo(sameSsidCounter > 1, connectedStr, broadcastStr.toString());

        return wifiBroadcastInfo;
    }

    /**
     * Bounds are inclusive: 2412 to 2484 MHz gives 1, 5170 to 5825 MHz gives 2, and anything else
     * gives 0. For example, 2437 gives 1, 5180 gives 2 and 5900 gives 0.
     */
    public static int getWifiBand(int centerFrequency) {
        if (centerFrequency >= 2412 && centerFrequency <= 2484)
            return 1;
        if (centerFrequency >= 5170 && centerFrequency <= 5825)
            return 2;
        return 0;
    }

    /**
     * Integer division maps a center frequency to its channel number. For example, 2437 MHz gives
     * (2437-2412)/5+1 = 6, 2484 MHz is mapped to channel 14 directly, and 5180 MHz gives 10/5+34 = 36. An unknown
     * band gives -1.
     */
    public static int getWifiChannel(int frequency, int band) {
        switch (band) {
            case 1:
                return frequency == 2484 ? 14 : (frequency - 2412) / 5 + 1;
            case 2:
                return (frequency - 5170) / 5 + 34;
            default:
                return -1;
        }
    }

    /**
     * Immutable result of getWifiBroadcastInfo, holding the same-SSID flag and the two text lines
     * it built.
     */
    public static class WifiBroadcastInfo {
        public final boolean multipleSameSsid;
        public final String currentInfo;
        public final String broadcastInfo;

        public WifiBroadcastInfo(boolean multipleSameSsid, String currentInfo, String broadcastInfo) {
            this.multipleSameSsid = multipleSameSsid;
            this.currentInfo = currentInfo;
            this.broadcastInfo = broadcastInfo;
        }
    }

    /**
     * Method opens HTTP or HTTPS connection and makes a request
     * @param address server address
     * @param httpMethod request method (POST, GET, DELETE)
     * @param contentType content type field for request (pass null or empty string if you don't need it)
     * @param outputHandler handler to write output to the server
     * @param connectionHandler handler to parse server response
     * @param inputHandler handler to parse server response
     * @param responseHandler handler to get HTTP status code
     * @param responseMessageHandler handler to parse error message
     */
    public static <T> T requestWithContentType(final String address,
                final String httpMethod, final String contentType, final OutputHandler outputHandler,
                final ConnectionHandler<T> connectionHandler, final InputHandler<T> inputHandler,
                final ResponseHandler responseHandler, final ResponseMessageHandler responseMessageHandler) {
        // The Content-type header is added only for a non-empty content type; null or "" sends no
        // such header, and an empty map is passed on.
        final Map<String, String> reqHeaders = new HashMap<>();
        if (!TextUtils.isEmpty(contentType)) {
            reqHeaders.put("Content-type", contentType);
        }
        return requestWithHeaders(address, reqHeaders, httpMethod, outputHandler, connectionHandler, inputHandler, responseHandler, responseMessageHandler);
    }
    /**
     * Same as requestWithContentType with no ConnectionHandler, so a 200 response is read through
     * inputHandler whenever one is given.
     */
    public static <T> T request(final String address,
                final String httpMethod, final String contentType, final OutputHandler outputHandler,
                final InputHandler<T> inputHandler,
                final ResponseHandler responseHandler, final ResponseMessageHandler responseMessageHandler) {
        return requestWithContentType(address, httpMethod, contentType, outputHandler, null, inputHandler, responseHandler, responseMessageHandler);
    }

    /**
     * Method opens HTTP or HTTPS connection and makes a request
     * @param address server address
     * @param extraHeaders additional required headers
     * @param httpMethod request method (POST, GET, DELETE)
     * @param outputHandler handler to write output to the server
     * @param connectionHandler handler to parse server response
     * @param inputHandler handler to parse server response
     * @param responseHandler handler to get HTTP status code
     * @param responseMessageHandler handler to parse error message
     */
    @SuppressWarnings("unchecked")
    public static <T> T requestWithHeaders(final String address, final Map<String, String> extraHeaders,
                final String httpMethod, final OutputHandler outputHandler,
                final ConnectionHandler<T> connectionHandler, final InputHandler<T> inputHandler,
                final ResponseHandler responseHandler, final ResponseMessageHandler responseMessageHandler) {

        try {
            final URL url;
            // Returns null without opening anything when the address is empty or cannot be parsed,
            // or when connectionHandler, outputHandler, inputHandler and responseHandler are all
            // null. A responseMessageHandler on its own is not enough to send a request.
            if (!TextUtils.isEmpty(address) && (connectionHandler != null || outputHandler != null || inputHandler != null || responseHandler != null)) {
                try {
                    url = new URL(address);
                } catch (MalformedURLException ignored) {
                    return null;
                }
            } else {
                return null;
            }

            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Output is enabled only when there is a body to write, and input only when an
            // InputHandler will read the response.
            connection.setDoOutput(outputHandler != null);
            connection.setDoInput(inputHandler != null);
            // 30 seconds for both connect and read; a timeout surfaces as an IOException and
            // reaches responseHandler.onException.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            // With no method given, HttpURLConnection uses its default, GET.
            if (!TextUtils.isEmpty(httpMethod))
                connection.setRequestMethod(httpMethod);
            if (extraHeaders != null)
                for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }

            OutputStream output = null;
            InputStream input = null;
            // streams are closed and the connection released before errors are reported
            try {
                if (outputHandler != null) {
                    output = new BufferedOutputStream(connection.getOutputStream());
                    // The handler receives the stream and may write to it directly; the array it
                    // returns is then written by IoUtils.writeBytes. The flush pushes buffered
                    // bytes onto the connection before getResponseCode waits for the answer.
                    final byte[] bytes = outputHandler.getOutputBytes(output);
                    IoUtils.writeBytes(bytes, output, false);
                    output.flush();
                }
                final int responseCode = connection.getResponseCode();
                // Only 200 counts as success; 201, 204 and other 2xx codes take the error branch
                // and return null. A ConnectionHandler takes precedence over an InputHandler. With
                // neither handler, a 200 falls through and the method returns null after cleanup.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (connectionHandler != null)
                        return connectionHandler.handleConnection(connection);
                    else if (inputHandler != null) {
                        input = new BufferedInputStream(connection.getInputStream());
                        return inputHandler.readInput(input);
                    }
                } else {
                    Log.e("ivi_network", "server answer not ok, code=" + responseCode + " , url=" + address);
                    if (responseHandler != null) {
                        responseHandler.onErrorCode(responseCode);
                    }
                    // The error body is read from the error stream and passed on only when
                    // non-empty; input is assigned first so that the finally block closes it.
                    if (responseMessageHandler != null) {
                        input = connection.getErrorStream();
                        String responseMsg = new String(IoUtils.readBytes(input, false));
                        if (StringUtils.isNotEmpty(responseMsg))
                            responseMessageHandler.onErrorMessage(responseMsg);
                    }
                    return null;
                }
            } finally {
                // Close failures are ignored or logged, so they never replace the value already
                // being returned.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException | ArrayIndexOutOfBoundsException ignored) {
                    } catch (Exception ex) {
                        Log.e("ivi_network", ex.getMessage() + "");
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    } catch (Exception ex) {
                        Log.e("ivi_network", ex.getMessage() + "");
                    }
                }
                connection.disconnect();
            }
        } catch (IOException ex) {
            // IOExceptions from connecting, writing, reading or the handlers themselves, and
            // SecurityExceptions, go to responseHandler.onException; any other exception is only
            // logged. Every one of these paths returns null.
            if (responseHandler != null) {
                responseHandler.onException(ex);
            }
        } catch(SecurityException e) {
            if (responseHandler != null) {
                responseHandler.onException(e);
            }
        } catch (Exception ex) {
            Log.e("ivi_network", ex.getMessage() + "");
        }
        return null;
    }


    /**
     * Plain GET whose 200 response is passed to the ConnectionHandler; with a null handler no
     * request is sent and null is returned.
     */
    public static <T> T getConnection(final String address, final ConnectionHandler<T> connectionHandler) {
        return requestWithContentType(address, "GET", null, null, connectionHandler, null, null, null);
    }

    /**
     * Plain GET read through inputHandler; non-200 codes and failures give null with no callback.
     */
    public static <T> T get(final String address, final InputHandler<T> inputHandler) {
        return requestWithContentType(address, "GET", null, null, null, inputHandler, null, null);
    }

    /**
     * Same as get, but error codes and I/O or security exceptions are reported to responseHandler.
     */
    public static <T> T getWithResponseHandler(final String address, final InputHandler<T> inputHandler, final ResponseHandler responseHandler) {
        return requestWithContentType(address, "GET", null, null, null, inputHandler, responseHandler, null);
    }

    /**
     * True whenever any network is active, even one that is still connecting; isNetworkConnected
     * requires an established connection.
     */
    public static boolean isNetworkAvailable(Context context) {
        final NetworkInfo networkInfo = NetworkUtils.getActiveNetwork(context);
        return networkInfo != null;
    }

    public static boolean isNetworkConnected(Context context) {
        final NetworkInfo networkInfo = NetworkUtils.getActiveNetwork(context);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Checks only the URL syntax; nothing is contacted.
     */
    public static boolean isValidUrl(final String address) {
        try {
            new URL(address);

            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * True only for an active WiFi or Ethernet network that is connected or connecting, because
     * the -1 result matches neither constant.
     */
    public static boolean isWifiOrEthernet(Context context) {
        final int activeNetworkType = getActiveNetworkType(context);
        if (activeNetworkType == ConnectivityManager.TYPE_WIFI || activeNetworkType == ConnectivityManager.TYPE_ETHERNET)
            return true;
        return false;
    }

    /**
     * Checks the url; first - http status code (408 on timeout, -1 if can't connect), second - checked url
     * @param url check url
     * @param tryFixLinks true to follow 301/302 redirects
     * @param timeout timeout of connection checking in seconds
     * @return status code and the url it belongs to
     */
    public static Pair<Integer, String> checkUrlResponse(final String url, final boolean tryFixLinks, final int timeout) {
        try {
            final Pair<Integer, String> res;

            final URL cur = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) cur.openConnection();
            // Converts seconds to milliseconds for both connect and read, e.g. 5 becomes 5000.
            final int timeoutInMillis = timeout * 1000;
            conn.setConnectTimeout(timeoutInMillis);
            conn.setReadTimeout(timeoutInMillis);
            conn.connect();

            final int responseCode = conn.getResponseCode();
            // A 301 or 302 is followed only when tryFixLinks is set and the Location differs from
            // the current URL; each hop may follow further redirects. The recursive result is used
            // only when its URL is non-empty. With no Location header, the recursion gets null,
            // fails with a non-timeout exception and returns (-1, null), so the original (302,
            // url) is returned instead.
            if (tryFixLinks && (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                String redirectUrl = conn.getHeaderField("Location");
                conn.disconnect();

                if (!TextUtils.equals(redirectUrl, url)) {
                    res = checkUrlResponse(redirectUrl, true, timeout);
                    if (!TextUtils.isEmpty(res.second)) {
                        return res;
                    }
                }
            }

            conn.disconnect();
            return new Pair<Integer, String>(responseCode, url);
        } catch (SocketTimeoutException e) {
            return new Pair<Integer, String>(HttpURLConnection.HTTP_CLIENT_TIMEOUT, url);
        } catch (Exception e) {
            return new Pair<Integer, String>(-1, url);
        }
    }

    /**
     * Appends one label per network followed by the given suffix. For mobile, subtype LTE gives
     * "4G [LTE]"; an unlisted subtype such as 20 gives the type name followed by " [0, 20]".
     */
    @SuppressWarnings("deprecation")
    private static void appendNetworkInfo(StringBuilder sb, NetworkInfo info, String state) {
        final int type = info.getType();
        final int subtype = info.getSubtype();

        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                sb.append(networkTypeNames.get(subtype, info.getTypeName()))
                        .append(" [");

                String subtypeName = networkSubtypeNames.get(subtype);
                if (subtypeName != null)
                    sb.append(subtypeName);
                else
                    sb.append(type).append(", ").append(subtype);

                sb.append("]").append(state);
                break;
            case ConnectivityManager.TYPE_WIMAX:
                sb.append("4G").append(" [")
                        .append("WiMax").append("]").append(state);
                break;
            case ConnectivityManager.TYPE_WIFI:
                sb.append("WiFi").append(state);
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                sb.append("Ethernet").append(state);
                break;
            // Type 17 has no named constant here and is written as "VPN".
            case 17:
                sb.append("VPN").append(state);
                break;
            // Any other type prints its type name along with the raw type and subtype numbers.
            default:
                sb.append(info.getTypeName()).append(" [").append(type).append(", ").append(subtype).append("]").append(state);
                break;
        }
    }

    /**
     * Common supertype of the callback interfaces; it declares nothing itself.
     */
    public interface Handler {}
    /**
     * Reads a 200 response body from a buffered stream. Its return value becomes the result of the
     * request, and an IOException it throws goes to ResponseHandler.onException.
     */
    public interface InputHandler<T> extends Handler {
        public T readInput(InputStream input) throws IOException;
    }
    /**
     * Called before the response code is read; it may write to the stream itself, and the bytes it
     * returns are written after that.
     */
    public interface OutputHandler extends Handler {
        public byte[] getOutputBytes(OutputStream output) throws IOException;
    }
    /**
     * Receives the whole connection after a 200, so headers as well as the body can be read. The
     * connection is disconnected once it returns, so all reading must finish before then.
     */
    public interface ConnectionHandler<T> extends Handler {
        public T handleConnection(HttpURLConnection connection) throws IOException;
    }
    /**
     * onErrorCode is called for every non-200 status, and onException for I/O and security
     * failures of the request.
     */
    public interface ResponseHandler extends Handler {
        public void onErrorCode(int code);

        public void onException(Exception ex);
    }
    /**
     * Receives the error body as text, only when that text is non-empty.
     */
    public interface ResponseMessageHandler extends Handler {
        public void onErrorMessage(final String error);
    }


    /**
     * IOException carrying an HTTP status in a public mutable field; toString puts it before the
     * usual exception text, e.g. "HTTP response = 404, ...".
     */
    public static class HttpErrorException extends IOException {
        public int responseCode;

        @Override
        public String toString() {
            return "HTTP response = " + responseCode + ", " + super.toString();
        }
    }
}
