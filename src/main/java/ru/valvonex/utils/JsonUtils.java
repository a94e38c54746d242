/*
 * Converts a string to the JSON type named by type and stores it under key.
 */
package ru.valvonex.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static JSONObject putTypedValue(JSONObject json, String key, String value, String type) throws JSONException {
        // putOpt skips the put when the key or the parsed value is null, so an unknown type leaves
        // json unchanged.
        return json.putOpt(key, parseValue(value, type));
    }

    private static Object parseValue(String value, String type) {
        switch (type) {
            case "boolean":
                // Any text other than "true", in any case, gives false.
                return Boolean.valueOf(value);
            case "integer":
                return Integer.valueOf(value);
            case "float":
                return Float.valueOf(value);
            case "string":
                return value;
        }
        return null;
    }
}
