/*
 * Decides whether the device can play a media format, based on display HDR support,
 * device-specific rules and decoder limits. isFormatSupported sends HDR formats to the display HDR
 * check, other formats above Full HD to isHdrSupported, and accepts everything else. Only
 * isFormatSupported uses the stored context; the other checks are static.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.os.Build;
import android.view.Display;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.DeviceUtils;

public final class PlayerCapabilitiesChecker {

    private final Context context;

    public PlayerCapabilitiesChecker(Context context) {
        this.context = context;
    }

    /**
     * HDCP level from the Widevine DRM property, or null below API 18 or when the read fails.
     */
    private static String getHdcpLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return MediaDrmChecker.getDrmProperty("hdcpLevel");
        }
        return null;
    }

    public static boolean supportsDolbyVision(Context context) {
        // Asks whether the display reports the HDR10 type among its supported HDR types.
        return supportsHdrType(context, Display.HdrCapabilities.HDR_TYPE_HDR10);
    }

    /**
     * False below API 24, or when the display reports no capabilities or no types.
     */
    private static boolean supportsHdrType(Context context, int type) {
        final Display display = DeviceUtils.getDisplay(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Display.HdrCapabilities hdrCaps = display.getHdrCapabilities();
            if (hdrCaps != null) {
                final int[] supportedHdrTypes = hdrCaps.getSupportedHdrTypes();
                if (supportedHdrTypes != null) {
                    for (int value : supportedHdrTypes) {
                        if (value == type) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNvidiaShield() {
        // Both manufacturer and model must match exactly, case included.
        return "NVIDIA".equals(BrandModelProvider.getManufacturer()) && "SHIELD Android TV".equals(BrandModelProvider.getModel());
    }

    /**
     * True only when the 4K pixel count is strictly below MediaCodecUtil.maxH264DecodableFrameSize(); a
     * DecoderQueryException gives false.
     */
    private static boolean hasUltraHdDecoder() {
        boolean hasUltraHd = false;
        try {
            hasUltraHd = ContentQuality.ULTRA_HD_4K.getPixelCount() < MediaCodecUtil.maxH264DecodableFrameSize();
        } catch (MediaCodecUtil.DecoderQueryException ignore) { }
        return hasUltraHd;
    }

    /**
     * The first matching rule wins: one model prefix is decided by a system feature, one
     * manufacturer and board prefix always passes, the device matched by isNvidiaShield fails
     * unless its HDCP level is exactly HDCP-2.2, and every other device depends on
     * hasUltraHdDecoder.
     */
    public static boolean isHdrSupported(Context context) {
        if (BrandModelProvider.getModel().startsWith("BRAVIA")) {//Sony Bravia special
            return context.getPackageManager().hasSystemFeature("com.sony.dtv.hardware.panel.qfhd");
        } else if (BrandModelProvider.getManufacturer().startsWith("Xiaomi") && Build.BOARD.startsWith("nino")) {
            return true;
        } else if (isNvidiaShield() && !"HDCP-2.2".equals(getHdcpLevel())) {//Nvidia Shield special
            return false;
        } else {
            return hasUltraHdDecoder();
        }
    }

    public boolean isFormatSupported(MediaFormat mediaFormat) {
        final boolean result;
        if (mediaFormat.isHdr()) {
            result = supportsDolbyVision(context);
        } else if (mediaFormat.isAboveFullHd()) {
            result = isHdrSupported(context);
        } else {
            result = true;
        }
        return result;
    }
}
