package ru.valvonex.utils;

/**
 * BuildConfig for Utils library
 */
public final class BuildConfig {
    static {
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("true");
        Boolean.parseBoolean("false");
    }
}
