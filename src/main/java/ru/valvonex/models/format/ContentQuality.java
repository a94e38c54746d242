/*
 * Lists video quality tiers with their resolution and name suffixes. fromSuffix maps a format name
 * to its tier by matching the end of the name, trying constants in declaration order.
 */
package ru.valvonex.models.format;

public enum ContentQuality {
    AUTO("auto"),
    ULTRA_HD_4K_DV(3840, 2160, "4KDV"),
    ULTRA_HD_4K_10_PLUS(3840, 2160, "4KHDR10PLUS"),
    ULTRA_HD_4K_HDR(3840, 2160, "4KHDR"),
    ULTRA_HD_4K(3840, 2160, "UHD"),
    HD_1080(1920, 1080, "HD1080"),
    HD_720(1280, 720, "HD720", "HD"),
    SUPER_HIGH(1024, 576, "SHQ", "SD"),
    HIGH(768, 432, "hi"),
    LOW(512, 288, "lo");

    public static final class QualitySuffix {

    }

    public final int width;
    public final int height;
    private final String[] suffixes;

    ContentQuality(String... suffixes) {
        this.width = 0;
        this.height = 0;
        this.suffixes = suffixes == null ? new String[0] : suffixes;
    }

    ContentQuality(int width, int height, String... suffixes) {
        this.width = width;
        this.height = height;
        this.suffixes = suffixes == null ? new String[0] : suffixes;
    }

    public int getPixelCount() {
        return width * height;
    }

    /**
     * Lowercased first suffix, e.g. hd720 for HD_720; null only when no suffixes were given.
     */
    public String getSuffix() {
        return suffixes.length > 0 ? suffixes[0].toLowerCase() : null;
    }

    /**
     * First match wins, case-sensitively, in declaration order: UHD hits ULTRA_HD_4K before
     * HD_720's HD is tried, and SD gives SUPER_HIGH. Null or empty input gives null.
     */
    public static ContentQuality fromSuffix(String suffix) {
        if (suffix != null && suffix.length() != 0) {
            for (ContentQuality quality : values()) {
                for (String qs : quality.suffixes) {
                    if (suffix.endsWith(qs)) return quality;
                }
            }
        }

        return null;
    }

    public boolean isHdr() {
        return this == ULTRA_HD_4K_HDR;
    }

    public boolean isAboveFullHd() {
        return getPixelCount() > HD_1080.getPixelCount();
    }
}
