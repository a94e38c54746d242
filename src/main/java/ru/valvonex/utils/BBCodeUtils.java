package ru.valvonex.utils;

import java.util.regex.Pattern;

/**
 * Набор инструментов для работы с BBCode
 */
public final class BBCodeUtils {

    static {
        // DOTALL lets the lazy group span line breaks; the compiled patterns are not kept.
        Pattern.compile("\\[b](.*?)\\[/b]", Pattern.DOTALL);
        Pattern.compile("\\[i](.*?)\\[/i]", Pattern.DOTALL);
    }
}
