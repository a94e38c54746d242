/*
 * Filters JSON strings by their boolean "Status" field, accepting only non-empty JSON that parses
 * to an object whose Status is true.
 */
package app.start.tv;

import android.text.TextUtils;

import com.galbero.tv.base.data.filter.StringFilter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

public class StatusParser implements StringFilter {
    @Override
    public boolean accepts(String json) {
        if (TextUtils.isEmpty(json)) return false;
        StatusResponse response;
        try {
            response = new Gson().fromJson(json, StatusResponse.class);
        } catch (JsonParseException e) {
            return false;
        }
        // Empty input, malformed JSON, a null parse result or a missing Status field (boolean
        // default false) are all rejected.
        return response != null && response.status;
    }

    private static class StatusResponse {
        @SerializedName("Status")
        boolean status;
    }
}
