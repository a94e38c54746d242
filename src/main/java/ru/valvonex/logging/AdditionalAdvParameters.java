/*
 * Singleton holding extra string parameters in a sorted map and copying them, in key order, into a
 * JSON object or a request builder. A null target is ignored.
 */
package ru.valvonex.logging;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.model.api.RequestBuilder;

public enum  AdditionalAdvParameters {
    INSTANCE;

    private final SortedMap<String, String> parameters = new TreeMap<>();

    public void fillJson(JSONObject jsonObject) {
        if (jsonObject == null) return;

        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException exc) {
        }
    }

    public void fillRequest(RequestBuilder requestBuilder) {
        if (requestBuilder == null) return;
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            requestBuilder.addParam(entry.getKey(), entry.getValue());
        }
    }
}
