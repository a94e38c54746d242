/*
 * Formats and parses dates, times and durations. Formatters are built fresh on each access. A zero
 * millisecond value and an empty string both stand for no date. Most parse failures return null or
 * 0, but parseDate throws ParseException.
 */
package ru.valvonex.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

object DateUtils {

    private val ru_locale = Locale("ru")
    /**
     * The getter builds a new instance on every access, so calls never share one formatter
     * instance.
     */
    private val dateTimeFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @JvmStatic
    val timeFormat: DateFormat
        get() {
            return SimpleDateFormat("HH:mm:ss", Locale.US)
        }

    @JvmStatic
    fun formatDate(milliseconds: Long, dateFormat: DateFormat?): String? {
        requireNotNull(dateFormat) { "dateFormat must not be null!" }
        // Zero counts as no date, so formatDate(0, f) returns null.
        return if (milliseconds == 0L) null else formatSafely(dateFormat, Date(milliseconds))

    }

    @JvmStatic
    fun formatIsoDateTime(milliseconds: Long): String {
        // Uses Joda's full ISO pattern, with milliseconds and offset, in the default time zone.
        return DateTime(milliseconds).toString(ISODateTimeFormat.dateTime())
    }

    @JvmStatic
    fun formatDateTime(milliseconds: Long): String? {
        return formatDate(milliseconds, dateTimeFormat)
    }

    @JvmStatic
    fun formatShortDuration(seconds: Int): String {
        return formatDuration(seconds, false)
    }

    @JvmStatic
    private fun formatSafely(dateFormat: DateFormat, date: Date): String {
        try {
            return dateFormat.format(date)
        } catch (ignored: AssertionError) {
            return date.toString()
        }

    }

    @JvmStatic
    fun toMillis(date: Date?): Long {
        // Null maps to 0, the value formatDate treats as no date.
        return date?.time ?: 0
    }

    @JvmStatic
    fun isOlderThan(time: Long, delta: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // True only when more than delta ms have passed; a time in the future gives a negative
        // difference and false.
        return currentTime - time > delta
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun parseDate(date: String?, dateFormat: DateFormat?): Date? {
        requireNotNull(dateFormat) { "dateFormat must not be null!" }
        // A null or empty string returns null; malformed text throws ParseException to the caller.
        return if (TextUtils.isEmpty(date)) null else dateFormat.parse(date!!)

    }

    /**
     * @param isodate ISO 8601 formated string
     * @return date object
     */
    @JvmStatic
    fun parseIsoDate(isodate: String?): Date? {
        if (!TextUtils.isEmpty(isodate)) {
            try {
                // Any parse error falls through to null.
                return DateTime.parse(isodate).toDate()
            } catch (ignored: Throwable) {
                /*no-op*/
            }

        }
        return null
    }

    @JvmStatic
    fun parseDateTime(dateString: String): Date? {
        if (!TextUtils.isEmpty(dateString)) {
            try {
                // Keeps at most 19 characters, the length of yyyy-MM-dd HH:mm:ss, so trailing
                // fractions or zone text are dropped before parsing.
                val string = dateString.substring(0, Math.min(dateString.length, 19))
                return parseDate(string, dateTimeFormat)
            } catch (ignored: ParseException) { }
        }
        return null
    }

    @SuppressLint("DefaultLocale")
    fun formatDuration(durationSec: Int, alwaysShowHours: Boolean): String {
        // Example: 3725 gives secs 5, minutes 62, minutesInt 2 and hours 1, so the hours branch is
        // used; 125 gives hours 0, so only minutes and seconds are shown unless alwaysShowHours is
        // set.
        val secs = durationSec % 60
        val minutes = durationSec / 60
        val minutesInt = minutes % 60
        val hours = minutes / 60

        if (hours > 0 || alwaysShowHours) {
            return "" + hours + ":" + StringUtils.formatTwoDigits(minutesInt) + ":" + StringUtils.formatTwoDigits(secs)
        } else {
            return "" + minutesInt + ":" + StringUtils.formatTwoDigits(secs)
        }
    }

    @JvmStatic
    fun parseTimeToSeconds(timeStr: String): Int {
        var duration = 0
        if (!TextUtils.isEmpty(timeStr)) {
            val durationsParts = timeStr.split(":")
            try {
                // Needs three numeric parts: "01:02:03" gives 3723. Fewer parts or a non-number
                // throw, and the caught exception leaves 0.
                duration = durationsParts[0].toInt() * 60 * 60 + durationsParts[1].toInt() * 60 + durationsParts[2].toInt()
            } catch (ignored: Exception) { }
        }
        return duration
    }

}
