/*
 * Converts lists of ImageIvi or ImageIviV7 to and from JSON text with Gson, so an image list can
 * be kept in a single text column. Each method builds a new Gson, so the methods share no state
 * and can be called in any order.
 */
package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.ImageIvi;
import com.galbero.tv.ivi.model.ImageIviV7;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageListConverters {

    public static List<ImageIvi> fromJsonToImages(String json) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise lose; without it Gson would build maps instead of ImageIvi objects.
        Type type = new TypeToken<ArrayList<ImageIvi>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static String toJsonImages(List<ImageIvi> images) {
        Gson gson = new Gson();
        return gson.toJson(images);
    }

    public static List<ImageIviV7> fromJsonToImagesV7(String json) {
        Type type = new TypeToken<ArrayList<ImageIviV7>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static String toJsonImagesV7(List<ImageIviV7> images) {
        Gson gson = new Gson();
        return gson.toJson(images);
    }

}
