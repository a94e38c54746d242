/*
 * Fetches video descriptors with signed requests. Each public method gets a timestamp and has
 * Requester build the query with it. It signs the endpoint path plus that query with a Blowfish
 * CMAC under the caller's keys. The lowercase hex signature and the same timestamp then go to the
 * Requester call that returns the descriptor or an error as a Pair. The timestamp lives in static
 * fields shared by both methods and every caller, and is fetched again when empty or past its
 * expiry.
 */
package ru.valvonex.mapi.descriptor;

import android.text.TextUtils;

import androidx.core.util.Pair;

import ru.valvonex.mapi.Requester;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.BlowfishCmac;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class VideoDescriptorRetriever {
    // Timestamp lifetime: 8 minutes in milliseconds.
    private static final long TIMESTAMP_EXPIRE_TIME = 480000L;

    /**
     * Starts empty and the expiry starts at 0, so the first call always fetches a timestamp.
     */
    private static String cachedTimestamp = "";
    private static long timestampExpiry = 0;

    /**
     * Returns the hex form of the CMAC over the query; String.getBytes() encodes with the platform
     * default charset.
     */
    private static String signRequest(final String query, final RequestSignatureKeys signatureKeys) {
        Assert.assertNotNull(query);
        final byte[] sign = BlowfishCmac.computeCmac(query.getBytes(), signatureKeys);
        return HexUtils.toHexString(sign);
    }

    public static Pair<VideoDescriptor, ErrorObject> getAdditionalVideoDescriptor(final int requestId,
                                                                                   final String videoId, final int repeatRule,
                                                                                   final RequestSignatureKeys signatureKeys) throws Exception {
        // Missing keys fail before any timestamp fetch or network call.
        if (signatureKeys == null) {
            throw new Exception("could not obtain video descriptor, signature keys are null");
        }

        final String timestamp = getRequestTimestamp();
        Assert.assertNotNullWithMessage("Timestamp to sign descriptor request is null", timestamp);

        String sign = null;
        if (timestamp != null) {
            final String query = Requester.buildAdditionalDescriptorRequest(requestId, videoId, repeatRule, timestamp).buildQuery();
            // The endpoint path is prepended so the signature covers the path as well as the
            // query.
            sign = signRequest("/additional/video/get/v7/?" + query, signatureKeys).toLowerCase();
        }

        Assert.assertNotNullWithMessage("Descriptor request sign is null", sign);
        // A null timestamp skips signing, leaves sign null and ends here in an exception.
        if (sign == null) {
            throw new Exception("could not obtain video descriptor, sign is null");
        }
        // Passes the same timestamp string that went into the signed query.
        return Requester.getAdditionalVideoDescriptor(requestId, videoId, sign, repeatRule, timestamp);
    }

    private static String getRequestTimestamp() {
        // Example: a fetch finishing at 1,000,000 ms sets the expiry to 1,480,000. A call at
        // 1,479,999 reuses the value, and one at 1,480,001 fetches again. A null from
        // fetchStringValue counts as empty, so the next call fetches again.
        if (TextUtils.isEmpty(cachedTimestamp) || (timestampExpiry < System.currentTimeMillis())) {
            cachedTimestamp = Requester.fetchStringValue();
            timestampExpiry = System.currentTimeMillis() + TIMESTAMP_EXPIRE_TIME;
        }
        return cachedTimestamp;
    }

    public static Pair<VideoDescriptor, ErrorObject> getVideoDescriptor(final int requestId,
                                                                         final String videoId,
                                                                         final int repeatRule,
                                                                         final boolean fforAdv,
                                                                         final RequestSignatureKeys signatureKeys) throws Exception {
        // Same flow as getAdditionalVideoDescriptor, but on the "/video/get/v7/" path with the
        // fforAdv flag and without its Assert checks.
        if (signatureKeys == null) {
            throw new Exception("could not obtain video descriptor, signature keys are null");
        }
        final String timestamp = getRequestTimestamp();
        String sign = null;
        if (timestamp != null) {
            final String query = Requester.buildRepeatRequest(requestId, videoId, repeatRule, fforAdv, timestamp).buildQuery();
            sign = signRequest("/video/get/v7/?" + query, signatureKeys).toLowerCase();
        }

        if (sign == null) {
            throw new Exception("could not obtain video descriptor, sign is null");
        }

        return Requester.getVideoDescriptorWithRepeat(requestId, videoId, sign, repeatRule, fforAdv, timestamp);
    }
}
