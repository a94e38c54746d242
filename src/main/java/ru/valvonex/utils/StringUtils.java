package ru.valvonex.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String valueOf(Object o) {
        return String.valueOf(o);
    }

    /** Null-safe substring; the end is clipped to the string's length. */
    public static String substring(String s, int start, int end) {
        if (s == null) {
            return null;
        }
        end = Math.min(end, s.length());
        start = Math.max(0, Math.min(start, end));
        return s.substring(start, end);
    }

    /** At most maxLength characters of s. */
    public static String truncate(String s, int maxLength) {
        return substring(s, 0, maxLength);
    }

    /** The parts joined by the separator; a null part is written as empty. */
    public static String joinWith(String separator, Object... parts) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            if (parts[i] != null) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, Object... parts) {
        return joinWith(separator, parts);
    }

    public static String join(Object[] parts, String separator) {
        return parts == null ? "" : joinWith(separator, parts);
    }

    /** The items one a line. */
    public static String join(Object[] parts) {
        return join(parts, "\n");
    }

    public static String join(Collection<?> items) {
        return items == null ? "" : join(items.toArray(), "\n");
    }

    /** "[a, b, c]". */
    public static String collectionToString(Collection<?> items) {
        return items == null ? "null" : "[" + join(items.toArray(), ", ") + "]";
    }

    /** The string cut into pieces of at most length characters. */
    public static List<String> splitByLength(String s, int length) {
        final List<String> parts = new ArrayList<>();
        for (int i = 0; i < s.length(); i += length) {
            parts.add(s.substring(i, Math.min(s.length(), i + length)));
        }
        return parts;
    }

    /** 5 -> "05", 12 -> "12". */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String byteToHex(byte b) {
        return String.format(Locale.US, "%02X", b & 0xFF);
    }

    /** Lower-case hex SHA-256 of the string's UTF-8 bytes (64 characters). */
    public static String hash(String value) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            return HexUtils.toHex(digest).toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fixed-length key for any string (its hash). */
    public static String toKey(String value) {
        return hash(value);
    }

    /** A file name made from a URL or any other string: its hash, so only [0-9a-f]. */
    public static String toFileName(String value) {
        return hash(value);
    }

    /** Bytes as Base64 text, for keeping them where only strings go. */
    public static String bytesToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] stringToBytes(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    /** Subtitle text to HTML: the {b} {i} {u} tags of SRT become HTML tags, line breaks become br. */
    public static String prepareHtml(String text) {
        return text.replaceAll("\\{(/?[biu])\\}", "<$1>").replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
