/*
 * Holds one ScreenOrientationUrls per screen density in an array indexed by the density enum's
 * ordinal, and converts it to and from JSON and a debug string. readJson rebuilds the array with
 * one slot per density and fills each slot from the object stored under that density's qualifier
 * key. writeJson walks the densities in declaration order and writes only slots whose entry is
 * non-null with a urls array that ArrayUtils does not report as empty. ScreenSizeUrls nests this
 * type per screen size, and this type nests ScreenOrientationUrls per orientation.
 */
package ru.valvonex.models;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class ScreenDensityUrls extends BaseValue implements CustomJsonable, Serializable {

    //Map<ScreenDensity,ScreenOrientationUrls>
    @Value
    public ScreenOrientationUrls[] urlsByDensity = new ScreenOrientationUrls[ScreenDensity.values().length];

    public enum ScreenDensity {
        LOW("ldpi", 120, 0),
        MEDIUM("mdpi", 160, 121),
        HIGH("hdpi", 240, 213),
        XHIGH("xhdpi", 320, 280),
        XXHIGH("xxhdpi", 480, 400),
        XXXHIGH("xxxhdpi", 640, 560);

        ScreenDensity(String qualifier, int dpi, int minDPI) {
            this.qualifier = qualifier;
        }
        /**
         * The qualifier is the JSON key for this density's entry, for example "hdpi" for HIGH.
         */
        public final String qualifier;
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // A fresh array replaces the old one, so no entry from an earlier state survives a read.
        urlsByDensity = new ScreenOrientationUrls[ScreenDensity.values().length];
        for (ScreenDensity screenDensity : ScreenDensity.values()) {
            urlsByDensity[screenDensity.ordinal()] =
                    reader.getObject(screenDensity.qualifier, ScreenOrientationUrls.class);
        }
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        for (ScreenDensity screenDensity : ScreenDensity.values()) {
            // The bound check lets writing cope with an array shorter than the enum, since the
            // public field can be replaced.
            if (screenDensity.ordinal() < urlsByDensity.length) {
                ScreenOrientationUrls instance = urlsByDensity[screenDensity.ordinal()];
                if ((instance != null) && !ArrayUtils.isEmptyArray(instance.urls)) {
                    writer.putObject(screenDensity.qualifier, instance);
                }
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ScreenDensity screenDensity : ScreenDensity.values()) {
            if (screenDensity.ordinal() < urlsByDensity.length) {
                ScreenOrientationUrls instance = urlsByDensity[screenDensity.ordinal()];
                if (instance != null) {
                    sb.append(screenDensity)
                            .append(":")
                            .append(instance)
                            .append(",");
                }
            }
        }
        final int length = sb.length();
        // Drops the trailing comma; a length of 1 means only "[" was written, so an empty map
        // prints as "[]".
        if (length > 1) {
            sb.setLength(length - 1);
        }
        sb.append("]");
        return sb.toString();
    }
}
