/*
 * Holds two fixed maps of g_ source, medium and campaign values. They are public HashMaps, so
 * callers can still change their contents.
 */
package ru.valvonex.utils;

import java.util.HashMap;
import java.util.Map;

public final class UtmUtils {
    public final static Map<String, String> SYNTHETIC_UTMS = new HashMap<String, String>() {{
        put("g_source", "google");
        put("g_medium", "organic");
        put("g_campaign", "appindex");
    }};
    public final static Map<String, String> SYNTHETIC = new HashMap<String, String>() {{
        put("g_source", "(organic)");
        put("g_campaign", "(organic)");
    }};
}
