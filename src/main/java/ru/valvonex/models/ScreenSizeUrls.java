/*
 * Top level of a three-level URL tree: one ScreenDensityUrls per screen size, each of which holds
 * one ScreenOrientationUrls per density. The array is indexed by ScreenSize ordinal. readJson
 * replaces it and fills each slot from the object under the size's qualifier key, asking the
 * reader for a ScreenDensityUrls. writeJson does nothing when ArrayUtils reports the array empty.
 * Otherwise it writes a size only if that entry exists and has a density array that is not
 * reported empty. toString follows the same pattern as the two lower levels, giving nested output
 * such as [NORMAL:[HIGH:[PORTRAIT:u]]].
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

public final class ScreenSizeUrls extends BaseValue implements CustomJsonable, Serializable {

    //Map<ScreenSize,ScreenDensityUrls>
    @Value
    public ScreenDensityUrls[] urlsBySize = new ScreenDensityUrls[ScreenSize.values().length];

    public enum ScreenSize {

        SMALL("small", 1),
        NORMAL("normal", 2),
        LARGE("large", 3),
        XLARGE("xlarge", 4);

        ScreenSize(String qualifier, int scale) {
            this.qualifier = qualifier;
        }

        public final String qualifier;
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        urlsBySize = new ScreenDensityUrls[ScreenSize.values().length];
        for (ScreenSize screenSize : ScreenSize.values()) {
            urlsBySize[screenSize.ordinal()]
                    = reader.getObject(screenSize.qualifier, ScreenDensityUrls.class);
        }
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        if (!ArrayUtils.isEmptyArray(urlsBySize)) {
            for (ScreenSize screenSize : ScreenSize.values()) {
                if (screenSize.ordinal() < urlsBySize.length) {
                    ScreenDensityUrls instance = urlsBySize[screenSize.ordinal()];
                    // The check looks only at the density array itself;
                    // ScreenDensityUrls.writeJson applies its own per-density filter.
                    if ((instance != null) && !ArrayUtils.isEmptyArray(instance.urlsByDensity)) {
                        writer.putObject(screenSize.qualifier, instance);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ScreenSize screenSize : ScreenSize.values()) {
            if (screenSize.ordinal() < urlsBySize.length) {
                ScreenDensityUrls instance = urlsBySize[screenSize.ordinal()];
                if (instance != null) {
                    sb.append(screenSize)
                            .append(":")
                            .append(instance)
                            .append(",");
                }
            }
        }
        final int length = sb.length();
        // Removes the trailing comma unless only the opening bracket was written.
        if (length > 1) {
            sb.setLength(length - 1);
        }
        sb.append("]");
        return sb.toString();
    }
}
