/*
 * Loads every font file under the assets "fonts" folder once, at init, into a static map keyed by
 * file name, which getTypeface reads. Files that fail to load are logged and left out of the map.
 */
package com.galbero.tv.base.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class TypefacesUtils {

    private static TypefacesUtils instance;
    /**
     * Static so that getTypeface can read it without the instance; it stays null until init runs.
     */
    private static Map<String, Typeface> typefaces;
    private Context appContext;

    private TypefacesUtils(Context ctx) {
        this.appContext = ctx;
        typefaces = loadTypefaces();
    }

    private Map<String, Typeface> loadTypefaces() {

        Map<String, Typeface> typefaces = new HashMap<>();
        List<String> fontFiles = listFontFiles(appContext);

        for (String file : fontFiles) {

            Typeface typeface = null;

            try {
                // The asset path is the "fonts/" prefix plus the file name, but the map key is the
                // bare file name, so callers look up names such as "x.ttf".
                typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/" + file);
            } catch (Exception e) {
                BradburyLogger.logInfo("TypefacesUtils", "Could not get typeface: " + e.getMessage());
            }

            if (typeface != null) {
                typefaces.put(file, typeface);
            }
        }

        return typefaces;
    }

    private List<String> listFontFiles(Context context) {
        List<String> fileList = new ArrayList<>();
        try {

            // An IOException leaves the list empty, so no typefaces are loaded.
            String[] files = context.getAssets().list("fonts");

            if (files.length > 0) {
                for (String f: files)
                    fileList.add(f);
            }
        } catch (IOException e) {
            BradburyLogger.logError("TypefacesUtils", "Could not get fonts list from assets");
        }

        return fileList;
    }

    public static Typeface getTypeface(String file) {

        // Returns null before init and for names that were not loaded.
        if (typefaces == null) {
            return null;
        }

        return typefaces.get(file);
    }

    public static void init(Context context) {
        // A second call throws, so the map is built once per process.
        if (instance != null) {
            throw new IllegalStateException("It should only be initialize once");
        }
        instance = new TypefacesUtils(context);
    }
}
