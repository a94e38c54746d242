/*
 * Wraps an IP string that serializes under the key "ip", and finds the device's own IPv4 address.
 * getLocalIpAddress walks each network interface and its addresses, skipping loopback and non-IPv4
 * entries. It then formats the raw four bytes into dotted decimal with formatIpv4.
 */
package com.galbero.tv.base.smarttv.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Data model for IP address.
 */
public class IpAddress {

    @SerializedName("ip")
    private String address;

    public IpAddress(String address) {
        this.address = address;
    }

    /**
     * Returns null for a null array or any length other than 4. Masking with 0xFF turns Java's
     * signed bytes into 0–255, so byte -64 becomes 192.
     */
    private static String formatIpv4(byte[] ipv4) {
        if (ipv4 == null
                || ipv4.length != 4) {
            return null;
        } else {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d.%d.%d.%d",
                    ipv4[0] & 0xFF,
                    ipv4[1] & 0xFF,
                    ipv4[2] & 0xFF,
                    ipv4[3] & 0xFF);
        }
    }

    public static String getLocalIpAddress() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface iface = interfaces.nextElement();
                final Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    final InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        final String ipAddress = formatIpv4(addr.getAddress());
                        if (!TextUtils.isEmpty(ipAddress)) {
                            // Returns the first match in enumeration order, and later interfaces
                            // are not examined.
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // A failure to list the interfaces is logged, and the method falls through to return
            // null.
            Log.e("IpAddress", ex.getMessage(), ex);
        }

        return null;
    }

    @Override
    public String toString() {
        return "IpAddress { '" + address + "' }";
    }

}
