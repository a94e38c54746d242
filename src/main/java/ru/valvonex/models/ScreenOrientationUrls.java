/*
 * Maps each screen orientation to one URL string, stored in an array indexed by the orientation
 * enum's ordinal. readJson builds a new two-slot array and reads each slot as the string under
 * that orientation's qualifier key. writeJson writes only non-empty strings, so both null and ""
 * are left out of the JSON. toString lists the non-null slots and shows an empty string as a pair
 * of quotes.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.processor.Value;

public class ScreenOrientationUrls extends BaseValue implements CustomJsonable, Serializable {

    //Map<ScreenOrientation,String>
    @Value
    public String[] urls = new String[ScreenOrientation.values().length];

    public enum ScreenOrientation {
        LANDSCAPE("landscape", true),
        PORTRAIT("portrait", false);

        ScreenOrientation(String qualifier, boolean horizontalFlow) {
            this.qualifier = qualifier;
        }
        /**
         * JSON key for this orientation, either "landscape" or "portrait".
         */
        public final String qualifier;
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        urls = new String[ScreenOrientation.values().length];
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            urls[screenOrientation.ordinal()] =
                    reader.getString(screenOrientation.qualifier);
        }
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            if (screenOrientation.ordinal() < urls.length) {
                final String url = urls[screenOrientation.ordinal()];
                // TextUtils.isEmpty is true for both null and "", so either kind of gap is
                // skipped.
                if (!TextUtils.isEmpty(url)) {
                    writer.putString(screenOrientation.qualifier, url);
                }
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            if (screenOrientation.ordinal() < urls.length) {
                String instance = urls[screenOrientation.ordinal()];
                if (instance != null) {
                    sb.append(screenOrientation)
                            .append(":")
                            .append(instance.isEmpty() ? "\"\"" : instance)
                            .append(",");
                }
            }
        }
        final int length = sb.length();
        // With only a landscape URL u, sb holds "[LANDSCAPE:u," and cutting one character gives
        // "[LANDSCAPE:u" before the closing bracket.
        if (length > 1) {
            sb.setLength(length - 1);
        }
        sb.append("]");
        return sb.toString();
    }
}
