package com.galbero.tv.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.google.common.base.Preconditions;

import app.di.AppContainer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Хелпер по работе со временем
 *
 */
public class TimeUtils {

    private static final String logTag = BradburyLogger.makeLogTag(TimeUtils.class);

    /**
     * Форматировать время сервера в человеческом виде в локальной таймзоне
     * @param serverTime - время сервера, в формате "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatServerTime(Context context, String serverTime) {
        return formatServerTimeWith(context, serverTime, null);
    }

    /**
     * A zone saved in preferences wins over the device zone. If serverTime cannot be parsed, it is
     * returned unchanged. The default output pattern uses HH, a 24-hour clock.
     */
    public static String formatServerTimeWith(Context context, String serverTime, SimpleDateFormat simpleDateFormat) {
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date serverDate = null;
        LocalTimeZone localTimeZone = AppPreferences.getLocalTimeZone(context);
        if (localTimeZone == null) localTimeZone = getLocalTimeZone();
        try {
            serverDate = serverDateFormat.parse(serverTime);
        } catch (ParseException e) {
        }

        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        }
        if (serverDate == null) {
            return serverTime;
        } else {
            // The offset comes from the LocalTimeZone model and is added on top of the parsed
            // instant.
            Date localDate = new Date(serverDate.getTime() + localTimeZone.getRawOffset());
            return simpleDateFormat.format(localDate);
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Duration as the catalogue gives it: a number of minutes becomes "95 min", other text is
     * shown as it is.
     */
    public static String formatDuration(String duration) {
        String text = duration.trim();
        return text.matches("\\d+") ? text + " min" : text;
    }

    /**
     * Форматировать продолжительность в коротком виде (часы показываются только если они есть)
     * @param durationSecs продолжительность в секундах
     */
    public static String formatShortDuration(int durationSecs) {
        return formatDuration(durationSecs, false);
    }

    /**
     * Форматировать продолжительность
     * @param alwaysAppendHours если TRUE, то будут показаны часы (если меньше 1 - то как 0)
     * @param durationSecs продолжительность в секундах
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int durationSecs, boolean alwaysAppendHours) {
        int secsRemaining = durationSecs % 60;
        int totalMins = durationSecs / 60;
        int minsRemaining = totalMins % 60;
        int hoursRemaining = totalMins / 60;
        return hoursRemaining > 0 || alwaysAppendHours ?
                String.format("%d:%02d:%02d", hoursRemaining, minsRemaining, secsRemaining) :
                String.format("%d:%02d", minsRemaining, secsRemaining);
    }

    /**
     * Shifts now by the difference between the target offset and the zone of
     * DateFormats.dateFormat. Formatting in that zone then shows the target's wall time. Example:
     * for a format zone of +3 h and a target of +5 h, 2 h is added.
     */
    public static String formatNowInZone(LocalTimeZone toTimeZone) {
        Date localDate = new Date(System.currentTimeMillis() - DateFormats.dateFormat.getTimeZone().getRawOffset() + toTimeZone.getRawOffset());
        return DateFormats.dateFormat.format(localDate);
    }

    /**
     * Returns a new instance on each call, so changing one caller's zone affects no other.
     */
    public static SimpleDateFormat russianDateFormat(String dateFormat) {
        return new SimpleDateFormat(dateFormat, new Locale("ru"));
    }

    public static SimpleDateFormat russianDateFormatInZone(String dateFormat, TimeZone timezone) {
        SimpleDateFormat russianFormat = new SimpleDateFormat(dateFormat, new Locale("ru"));
        russianFormat.setTimeZone(timezone);
        return russianFormat;
    }

    /**
     * Возвращает время 00:00 послезавтрашнего дня в Unix формате
     */
    public static long dayAfterTomorrowMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        logCalendarTime(calendar, "Day After Tomorrow unix time:");
        return calendar.getTimeInMillis();
    }

    public static LocalTimeZone getLocalTimeZone() {
        SimpleDateFormat localTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return buildLocalTimeZone(localTimeFormat);
    }

    /**
     * rawOffset is filled from getOffset at this moment, so it includes daylight saving when
     * active, unlike TimeZone.getRawOffset.
     */
    public static LocalTimeZone buildLocalTimeZone(SimpleDateFormat dateFormat) {
        Preconditions.checkNotNull(dateFormat, "dateFormat");
        Date localDate = new Date();
        TimeZone localTimeZone = TimeZone.getDefault();
        LocalTimeZone localTimeZoneModel = new LocalTimeZone();
        localTimeZoneModel.setId(localTimeZone.getID());
        localTimeZoneModel.setOffset(localTimeZone.getDisplayName(localTimeZone.inDaylightTime(new Date()), TimeZone.SHORT));
        localTimeZoneModel.setCity(localTimeZone.getDisplayName());
        localTimeZoneModel.setTime(dateFormat.format(localDate));
        localTimeZoneModel.setRawOffset(localTimeZone.getOffset(localDate.getTime()));
        return localTimeZoneModel;
    }

    /**
     * Hours only, minutes dropped. Example: 10800000 ms gives "+03", -16200000 ms (-4:30) gives
     * "-04", and no saved zone gives "+00".
     */
    public static String currentUtcOffsetLabel() {
        LocalTimeZone localTimeZone = AppPreferences.getLocalTimeZone(AppContainer.getContext());
        int offsetMillis = localTimeZone != null ? localTimeZone.getRawOffset() : 0;
        String sign = offsetMillis >= 0 ? "+" : "-";
        // The sign is prepended separately, so only the magnitude is formatted
        String formattedOffset = new DecimalFormat("00")
                .format(Math.abs(TimeUnit.HOURS.convert(offsetMillis, TimeUnit.MILLISECONDS)));
        return String.format("%1$s%2$s", sign, formattedOffset);
    }

    /**
     * Возвращает время 23:59 дня, следующего за unixTimeMillis, в Unix формате
     */
    public static long tomorrowMillis(long unixTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(unixTimeMillis));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        logCalendarTime(calendar, "Tomorrow unix time:");
        return calendar.getTimeInMillis();
    }

    /**
     * Возвращает время 00:00 вчерашнего дня в Unix формате
     *
     */
    public static long yesterdayMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        logCalendarTime(calendar, "Yesterday unix time:");
        return calendar.getTimeInMillis();
    }


    /**
     * Logs only in debug builds.
     */
    private static void logCalendarTime(Calendar calendar, String preText) {
        if (BradburyLogger.isDebugGradleBuildEnable()) {
            BradburyLogger.logDebug(logTag, String.format("%s %s", preText, russianDateFormat("dd MM yyyy HH:mm").format(calendar.getTime())));
        }
    }
}
