package com.galbero.tv.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galbero.tv.base.data.model.app.Indent;
import com.google.common.base.Strings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.StringResources;

/**
 * Screen, size and small formatting helpers of the screens: poster and banner sizes from the
 * display, video heights, child lookup in animators, phone and duration texts, and the player's
 * activity result (request code 1000) that asks for the rating dialog.
 */
public final class ActivityResultUtils {

    /** Posters are 2:3 (width:height); banners and video 16:9. */
    private static final int POSTER_WIDTH_DP = 120;
    private static final int POSTER_MIN_WIDTH_DP = 110;
    private static final int SPACING_DP = 8;

    private ActivityResultUtils() {
    }

    // ---- display sizes -------------------------------------------------------------------

    private static Point displaySize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(WindowManager windowManager) {
        return displaySize(windowManager).x;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        return displaySize(windowManager).y;
    }

    /** Width of the display held upright (the shorter side). */
    public static int getPortraitWidth(WindowManager windowManager) {
        Point p = displaySize(windowManager);
        return Math.min(p.x, p.y);
    }

    /** Width of the display held sideways (the longer side). */
    public static int getLandscapeWidth(WindowManager windowManager) {
        Point p = displaySize(windowManager);
        return Math.max(p.x, p.y);
    }

    public static Point getPortraitScreenSize(WindowManager windowManager) {
        return new Point(getPortraitWidth(windowManager), getLandscapeWidth(windowManager));
    }

    public static Point getLandscapeScreenSize(WindowManager windowManager) {
        return new Point(getLandscapeWidth(windowManager), getPortraitWidth(windowManager));
    }

    public static Pair<Integer, Integer> getPortraitSize(WindowManager windowManager) {
        Point p = getPortraitScreenSize(windowManager);
        return new Pair<>(p.x, p.y);
    }

    public static Pair<Integer, Integer> getLandscapeSize(WindowManager windowManager) {
        Point p = getLandscapeScreenSize(windowManager);
        return new Pair<>(p.x, p.y);
    }

    public static boolean isPortrait(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // ---- posters ---------------------------------------------------------------------------

    private static Pair<Integer, Integer> poster(int width) {
        return new Pair<>(width, width * 3 / 2);
    }

    /** Poster size of lists on large screens: a fixed width. */
    public static Pair<Integer, Integer> getDefaultSize(Context context) {
        return poster(dp(context, POSTER_WIDTH_DP));
    }

    public static Pair<Integer, Integer> getDefaultPosterSize(Context context) {
        return getDefaultSize(context);
    }

    public static Pair<Integer, Integer> getPosterSize(Context context) {
        return getDefaultSize(context);
    }

    public static Pair<Integer, Integer> calculatePosterSize(Context context) {
        return getDefaultSize(context);
    }

    public static Pair<Integer, Integer> getSize(Context context) {
        return getDefaultSize(context);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        return getDefaultSize(context);
    }

    public static Pair<Integer, Integer> getDisplaySize(Context context) {
        return getDefaultSize(context);
    }

    /**
     * Poster size on phones: as many posters as fit across the given width (at least three, each
     * at least POSTER_MIN_WIDTH_DP wide), with SPACING_DP between and around them.
     */
    public static Pair<Integer, Integer> getSizeForWidth(Context context, int width) {
        int spacing = dp(context, SPACING_DP);
        int columns = Math.max(3, (width - spacing) / (dp(context, POSTER_MIN_WIDTH_DP) + spacing));
        return poster((width - spacing * (columns + 1)) / columns);
    }

    public static Pair<Integer, Integer> getPhonePosterSize(Context context, int width) {
        return getSizeForWidth(context, width);
    }

    public static Pair<Integer, Integer> adjustSizeForScreen(Context context, Pair<Integer, Integer> screenSize) {
        return getSizeForWidth(context, screenSize.first);
    }

    public static Pair<Integer, Integer> getPosterSizeForScreen(Context context, Point screenSize) {
        return getSizeForWidth(context, screenSize.x);
    }

    /** Banner carousel: the display width, 16:9. */
    public static Pair<Integer, Integer> getCarouselSize(Context context) {
        int width = getScreenWidth(windowManager(context));
        return new Pair<>(width, width * 9 / 16);
    }

    // ---- video -----------------------------------------------------------------------------

    /** Height of a 16:9 video across the display width. */
    public static int getVideoHeight(WindowManager windowManager) {
        return getScreenWidth(windowManager) * 9 / 16;
    }

    /** Height that the playing video takes on a portrait phone: the whole display. */
    public static int getFullVideoHeight(WindowManager windowManager) {
        return getScreenHeight(windowManager);
    }

    /** Top margin that centres a video of the given height on the display. */
    public static int getVideoTopMargin(WindowManager windowManager, int height) {
        return Math.max(0, (getScreenHeight(windowManager) - height) / 2);
    }

    // ---- window ----------------------------------------------------------------------------

    public static void setStatusBarColor(Window window, int colorRes) {
        window.setStatusBarColor(window.getContext().getResources().getColor(colorRes, window.getContext().getTheme()));
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getTopInset(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarSize(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id) && getNavigationBarSize(context) > 0;
    }

    // ---- views -----------------------------------------------------------------------------

    /** Index of the direct child with the given id, or -1. */
    public static int indexOfChildWithId(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfChild(ViewGroup parent, int id) {
        return indexOfChildWithId(parent, id);
    }

    public static int findChildIndex(ViewGroup parent, int id) {
        return indexOfChildWithId(parent, id);
    }

    /** Disables the view for the given time, so a second tap does not open a screen twice. */
    public static void preventDoubleClick(final View view, long delayMillis) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), delayMillis);
    }

    public static void disableClickTemporarily(View view, long delayMillis) {
        preventDoubleClick(view, delayMillis);
    }

    public static boolean isTouchInView(MotionEvent event, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    // ---- texts -----------------------------------------------------------------------------

    public static <T> List<T> toList(List<? extends T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** "+7 (912) 345-67-89" for an 11-digit number; other numbers as the platform formats them. */
    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11) {
            return String.format(Locale.US, "+%s (%s) %s-%s-%s", digits.charAt(0), digits.substring(1, 4),
                    digits.substring(4, 7), digits.substring(7, 9), digits.substring(9));
        }
        String formatted = PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry());
        return formatted == null ? phone : formatted;
    }

    /** The phone number with all but the last four digits hidden: "+7 (***) ***-67-89". */
    public static String maskPhone(String phone) {
        String formatted = formatPhoneNumber(phone);
        StringBuilder sb = new StringBuilder(formatted);
        int keep = 4;
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (Character.isDigit(sb.charAt(i))) {
                if (keep > 0) {
                    keep--;
                } else if (i > 1) {
                    sb.setCharAt(i, '*');
                }
            }
        }
        return sb.toString();
    }

    /** A profile name as shown in the drawer: trimmed, first letter upper case. */
    public static String formatProfileName(String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        return trimmed.substring(0, 1).toUpperCase(Locale.getDefault()) + trimmed.substring(1);
    }

    /** Whole minutes of the duration followed by the suffix: 5700 s and "min" give "95 min". */
    public static String formatDuration(int durationSeconds, String suffix) {
        return (durationSeconds / 60) + " " + suffix;
    }

    /** Message of a rented (tvod) item: the rent text with the rent's end date. */
    public static String buildPaidMessage(Context context, Indent indent) {
        Date end = indent.getEndAtDate();
        String date = end == null ? Strings.nullToEmpty(indent.getEndAt())
                : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(end);
        return context.getString(StringResources.detail_video_film_rent_text, date);
    }

    // ---- player result ---------------------------------------------------------------------

    /**
     * The player's result (request code 1000) asks for the rating dialog when it played something
     * and the server asked for a rating (AppPreferences.isShowRating).
     */
    public static boolean isRateRequested(Activity activity, Intent data) {
        return data != null && data.getIntExtra("extraPlayerPlays", 0) > 0 && AppPreferences.isShowRating(activity);
    }

    public static boolean shouldShowRating(Activity activity, Intent data) {
        return isRateRequested(activity, data);
    }
}
