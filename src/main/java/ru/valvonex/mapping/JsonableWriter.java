/*
 * Writes values by key into an org.json JSONObject given at construction, replacing any earlier
 * value stored under the same key. Objects and arrays are turned into JSON by Jsoner, with this
 * writer's compact flag passed to each conversion.
 */
package ru.valvonex.mapping;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonableWriter extends BaseValueWriter<JSONObject> {
    /**
     * Fixed at construction and applied to every putObject and putObjectArray call.
     */
    public final boolean compact;

    JsonableWriter(final JSONObject json, final boolean compact) {
        super(json);
        this.compact = compact;
    }

    @Override
    public void writeStringArray(String key, String[] arr) throws JSONException {
        data.put(key, Jsoner.stringArrayToJson(arr));
    }

    /**
     * begin and end do nothing, so calling them around the puts leaves the JSON unchanged.
     */
    public void begin() {
    }

    public void end() {
    }

    public void putInt(String key, int intValue) throws JSONException {
        data.put(key, intValue);
    }

    public <T> void putObject(String key, T value) throws JSONException {
        data.put(key, Jsoner.objectToJson(value, compact));
    }

    public <T> void putObjectArray(String key, T[] arr) throws JSONException {
        data.put(key, Jsoner.objectArrayToJson(arr, compact));
    }

    public void putString(String key, String stringValue) throws JSONException {
        data.put(key, stringValue);
    }
}
