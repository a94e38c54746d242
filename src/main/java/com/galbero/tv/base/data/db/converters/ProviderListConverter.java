/*
 * Converts a list of provider strings to JSON array text with Gson and back, so the list fits in
 * one column.
 */
package com.galbero.tv.base.data.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProviderListConverter {
    public static List<String> toList(String data) {
        // A non-null result is an ArrayList, whatever list type was written.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(data, type);
    }

    public static String fromList(List<String> typeList) {
        return new Gson().toJson(typeList);
    }
}
