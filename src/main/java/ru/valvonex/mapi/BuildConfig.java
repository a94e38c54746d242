package ru.valvonex.mapi;

public final class BuildConfig {
    public static final boolean DEBUG;

    static {
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("false");
        Boolean.parseBoolean("false");
        DEBUG = Boolean.parseBoolean("false");
        Boolean.parseBoolean("true");
        Boolean.parseBoolean("false");
    }
}
