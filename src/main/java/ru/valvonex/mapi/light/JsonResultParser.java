/*
 * Abstract base holding the JSONObject a subclass parses, supplied through setResult.
 */
package ru.valvonex.mapi.light;

import org.json.JSONObject;

public abstract class JsonResultParser<T> {

    protected JSONObject result;

    public void setResult(JSONObject result) {
        this.result = result;
    }
}
