/*
 * Holds the list that Gson reads from the response's "items" array; the getter returns that same
 * list, or null when the key is absent.
 */
package com.galbero.tv.starttv.data.network.response;

import com.galbero.tv.starttv.model.StartSelection;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectionResponse {

    @SerializedName("items")
    private List<StartSelection> selections;

    public List<StartSelection> getSelections() {
        return selections;
    }
}
