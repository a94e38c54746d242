package com.galbero.tv.base.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the server's JSON (UTC offsets included in the text).
 */
public final class DateFormats {

    /** Dates such as an indent's EndAt: "2020-05-31T23:59:59+03:00". */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

    /** A user's RegistrationDate, same form. */
    public static final SimpleDateFormat REGISTRATION_DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

    /** The wall time TimeUtils.formatNowInZone shows. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

    private DateFormats() {
    }
}
