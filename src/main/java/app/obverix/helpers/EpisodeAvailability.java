/*
 * Shows a short toast saying an episode cannot be played yet. The availability string is parsed
 * with one shared pattern. If the string is missing, cannot be parsed, or names a time that has
 * already passed, a generic message is shown. Otherwise the message names the future date and
 * time, and adds the year only when it differs from the current year.
 */
package app.obverix.helpers;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.google.common.base.Strings;

import app.resources2.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EpisodeAvailability {

    /**
     * Expects a year-month-day date, a space, then a 24-hour time with seconds, and reads it in
     * the device's default time zone.
     */
    private final static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Returns null for null or empty input and for text the pattern rejects, so callers need to
     * check only for null.
     */
    private static Date parseDate(String date) {
        if (Strings.isNullOrEmpty(date)) {
            return null;
        }
        try {
            return dateFormat.parse(date);
        }
        catch (ParseException pe) {
            // do nothing
        }
        return null;
    }

    public static void showNotAvailableToast(Context context, String availabilityDate) {

        Date availabilityTime = parseDate(availabilityDate);
        // A null date or a moment that has already arrived both fall back to the plain message, so
        // an unknown time is never shown.
        if (availabilityTime == null || System.currentTimeMillis() >= availabilityTime.getTime()) {
            Toast.makeText(context, StringIds.episode_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new Calendar holds the current moment, so YEAR is read before setTime moves it to the
        // availability time.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(availabilityTime);
        int availableYear = calendar.get(Calendar.YEAR);

        long time = availabilityTime.getTime();
        int availabilityFormatFlags = 0;
        availabilityFormatFlags |= DateUtils.FORMAT_SHOW_DATE;

        // If availability falls in the next calendar year, the two years differ and
        // FORMAT_SHOW_YEAR is added.
        if (currentYear != availableYear) {
            availabilityFormatFlags |= DateUtils.FORMAT_SHOW_YEAR;
        }

        String date = DateUtils.formatDateTime(context, time, availabilityFormatFlags);
        // Date and time are formatted separately because the string resource takes them as its two
        // arguments, in that order.
        String time_ = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);

        Toast.makeText(context,
                context.getString(StringIds.episode_not_available_until, date, time_),
                Toast.LENGTH_SHORT)
                .show();
    }
}
