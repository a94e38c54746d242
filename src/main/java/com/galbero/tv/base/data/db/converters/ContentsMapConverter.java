/*
 * Converts a string-to-string map to and from JSON text with Gson, so the map can be stored in one
 * column.
 */
package com.galbero.tv.base.data.db.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ContentsMapConverter {
    public static Map<String,String> toMap(String data) {
        // TypeToken keeps the generic map type that erasure would otherwise lose.
        Type type = new TypeToken<HashMap<String,String>>() {}.getType();
        return new Gson().fromJson(data, type);
    }

    public static String fromMap(Map<String,String> typeMap) {
        return new Gson().toJson(typeMap);
    }
}
