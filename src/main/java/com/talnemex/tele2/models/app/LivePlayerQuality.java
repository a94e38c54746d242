/*
 * Describes one playback quality as a type constant, a bitrate and a bwMode value. It also
 * provides a shared AUTO instance and a lookup by type. All fields are final, so instances never
 * change after construction.
 */
package com.talnemex.tele2.models.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LivePlayerQuality {

    /**
     * Source-retained marker for int parameters meant to hold one of the TYPE_ constants. It
     * carries no value list, so nothing enforces that range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_AUTO = 0;
    public static final int TYPE_HIGH = 1;
    public static final int TYPE_MEDIUM = 2;
    public static final int TYPE_LOW = 3;

    /**
     * Auto quality with bitrate 0 and bwMode -1. createAuto keeps the same type and bwMode but
     * takes a caller-chosen bitrate.
     */
    public static final LivePlayerQuality AUTO = new LivePlayerQuality(TYPE_AUTO, 0, -1);

    private final int type;
    private final int bitrate;
    private final int bwMode;

    public LivePlayerQuality(@Type int type, int bitrate, int bwMode) {
        this.type = type;
        this.bitrate = bitrate;
        this.bwMode = bwMode;
    }

    public static LivePlayerQuality createAuto(int bitrate) {
        return new LivePlayerQuality(TYPE_AUTO, bitrate, -1);
    }

    /**
     * Linear scan that returns the first entry whose type matches. It returns null when nothing
     * matches or the array is empty. A null array or null element throws NullPointerException.
     */
    public static LivePlayerQuality findByType(LivePlayerQuality[] all, @LivePlayerQuality.Type int type) {
        for (LivePlayerQuality quality : all) {
            if (quality.getType() == type) {
                return quality;
            }
        }
        return null;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBwMode() {
        return bwMode;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "LivePlayerQuality{" +
                "type=" + type +
                ", bitrate=" + bitrate +
                ", bwMode=" + bwMode +
                '}';
    }
}
