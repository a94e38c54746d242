/*
 * Precompiled patterns for e-mail addresses and for person tags in text.
 */
package ru.valvonex.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Accepts Latin or Cyrillic letters. The local part has 1 to 256 chars, each domain label
     * starts with a letter or digit, and at least one dotted label must follow.
     */
    public static final Pattern EMAIL_RX =
            Pattern.compile("[a-zA-Zа-яА-Я0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Zа-яА-Я0-9][a-zA-Zа-яА-Я0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Zа-яА-Я0-9][a-zA-Zа-яА-Я0-9\\-]{0,25}" +
                    ")+");

    /**
     * The lazy .*? ends each match at the first closing tag.
     */
    public static final Pattern PERSON_IN_TEXT = Pattern.compile("<person:[0-9]{1,}>.*?</person>");

}
