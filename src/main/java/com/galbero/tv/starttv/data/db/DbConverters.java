/*
 * Converts nested model values to and from JSON text with Gson, so lists of sources, genres and
 * seasons, and a poster, can each be stored in a single text column. Each parse method is the
 * inverse of the matching to-string method.
 */
package com.galbero.tv.starttv.data.db;

import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartGenre;
import com.galbero.tv.starttv.model.StartPoster;
import com.galbero.tv.starttv.model.StartSeason;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DbConverters {
    public static List<DownloadOptions.Source> parseSources(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose. Without it Gson would build the elements as generic maps rather than
        // DownloadOptions.Source objects.
        Type listType = new TypeToken<ArrayList<DownloadOptions.Source>>(){}.getType();
        // A null JSON string gives a null list.
        return new Gson().fromJson(json, listType);
    }

    public static List<StartGenre> stringToGenres(String json) {
        Type listType = new TypeToken<ArrayList<StartGenre>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }

    public static StartPoster stringToPoster(String json) {
        return new Gson().fromJson(json, StartPoster.class);
    }

    public static List<StartSeason> stringToSeasons(String json) {
        Type listType = new TypeToken<ArrayList<StartSeason>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }

    public static String sourcesToJson(List<DownloadOptions.Source> value) {
        // A null list is written as the JSON text null, not as a null String.
        return new Gson().toJson(value);
    }

    public static String genresToString(List<StartGenre> value) {
        return new Gson().toJson(value);
    }

    public static String posterToString(StartPoster value) {
        return new Gson().toJson(value);
    }

    public static String seasonsToString(List<StartSeason> value) {
        return new Gson().toJson(value);
    }
}
