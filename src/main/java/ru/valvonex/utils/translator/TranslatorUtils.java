package ru.valvonex.utils.translator;

import java.net.URLDecoder;

/** Makes a request URL readable for the log: percent-escapes decoded. */
public final class TranslatorUtils {
    private TranslatorUtils() {
    }

    public static String translate(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
