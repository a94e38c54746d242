/*
 * Maps a Date to epoch milliseconds and back for storage, passing null through unchanged both
 * ways.
 */
package com.galbero.tv.base.data.db.converters;

import java.util.Date;

public class DateConverter {
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
