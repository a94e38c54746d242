package com.galbero.tv.ivi.util;

import android.content.Context;

import com.galbero.tv.base.util.AnalyticsTracker;

import app.di.AppContainer;

/**
 * Static helpers that send analytics events through AnalyticsTracker.sendEvent as category, action
 * and label. The string literals are the event keys, so editing one sends a new key rather than
 * renaming the old one.
 */
public class IviTrackingHelper {

    public static void showFilteredCatalog(Context context, String genre) {
        // Shares its category with openCatalog. The genre becomes the action and the label is
        // fixed, so every genre reports under the same label.
        AnalyticsTracker.sendEvent(context, "_\u041a\u0430\u0442\u0430\u043b\u043e\u0433 ivi",
                genre, "\u041e\u0442\u0444\u0438\u043b\u044c\u0442\u0440\u043e\u0432\u0430\u043d");
    }

    /**
     * The catalog name is the action and "_open" is the label. Filtered views are logged by
     * showFilteredCatalog instead.
     */
    public static void openCatalog(Context context, String catalogName) {
        AnalyticsTracker.sendEvent(context, "_\u041a\u0430\u0442\u0430\u043b\u043e\u0433 ivi",
                catalogName, "_open");
    }

    /**
     * Takes its context from AppContainer.getContext() rather than from the caller, so it can be
     * called without a Context at hand.
     */
    public static void logTapContentRating(String rating) {
        AnalyticsTracker.sendEvent(AppContainer.getContext(), "_\u0422\u0430\u043f",
                "\u0422\u0430\u043f \u043e\u0446\u0435\u043d\u043a\u0430 \u043a\u043e\u043d\u0442\u0435\u043d\u0442\u0430 ivi", rating);
    }

    /**
     * Types 0 and 1 both log under the content action, and 2 logs under the trailer action. Any
     * other value sends no event at all.
     */
    public static void logPlayerEvent(Context context, String action, int contentType) {
        // 0, 1 - content, 2 - trailer
        switch (contentType) {
            case 0:
            case 1:
                AnalyticsTracker.sendEvent(context, "_\u041f\u043b\u0435\u0435\u0440",
                        "ivi \u043a\u043e\u043d\u0442\u0435\u043d\u0442", action);
                break;
            case 2:
                AnalyticsTracker.sendEvent(context, "_\u041f\u043b\u0435\u0435\u0440",
                        "ivi \u0442\u0440\u0435\u0439\u043b\u0435\u0440", action);
                break;
        }
    }

    /**
     * logSerialCard uses the same category with a different action. Callers choose the method by
     * content kind.
     */
    public static void logMovieCard(Context context, String value) {
        AnalyticsTracker.sendEvent(context, "_\u041a\u043e\u043d\u0442\u0435\u043d\u0442 ivi", "\u041a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0444\u0438\u043b\u044c\u043c\u0430", value);
    }

    /**
     * Only 1 and 2 send an event; any other contentType is dropped silently. The category is the
     * same for both, and only the action differs.
     */
    public static void logContentPurchaseVariants(Context context, String label, int contentType) {
        // 1 - movie, 2 - serial
        switch (contentType) {
            case 1:
                AnalyticsTracker.sendEvent(context, "_\u041a\u043e\u043d\u0442\u0435\u043d\u0442 ivi", "\u0412\u0430\u0440\u0438\u0430\u043d\u0442\u044b \u043f\u043e\u043a\u0443\u043f\u043a\u0438 \u0444\u0438\u043b\u044c\u043c\u0430", label);
                break;
            case 2:
                AnalyticsTracker.sendEvent(context, "_\u041a\u043e\u043d\u0442\u0435\u043d\u0442 ivi", "\u0412\u0430\u0440\u0438\u0430\u043d\u0442\u044b \u043f\u043e\u043a\u0443\u043f\u043a\u0438 \u0441\u0435\u0440\u0438\u0430\u043b\u0430", label);
                break;
        }
    }

    /**
     * Like logTapContentRating, this uses the app-wide context, so it has no Context parameter.
     */
    public static void logActionRating(String label) {
        AnalyticsTracker.sendEvent(AppContainer.getContext(), "_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u0435",
                "\u041e\u0446\u0435\u043d\u043a\u0430 \u043a\u043e\u043d\u0442\u0435\u043d\u0442\u0430 ivi", label);
    }

    public static void logCollection(Context context, String value) {
        AnalyticsTracker.sendEvent(context, "_\u041f\u043e\u0434\u0431\u043e\u0440\u043a\u0430 ivi",
                "\u041f\u043e\u0434\u0431\u043e\u0440\u043a\u0430", value);
    }

    /**
     * Uses the same "_open" label as openCatalog, but under the collection category.
     */
    public static void openCollectionCatalog(Context context) {
        AnalyticsTracker.sendEvent(context, "_\u041f\u043e\u0434\u0431\u043e\u0440\u043a\u0430 ivi",
                "\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u043f\u043e\u0434\u0431\u043e\u0440\u043e\u043a", "_open");
    }

    public static void logSerialCard(Context context, String value) {
        AnalyticsTracker.sendEvent(context, "_\u041a\u043e\u043d\u0442\u0435\u043d\u0442 ivi",
                "\u041a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0441\u0435\u0440\u0438\u0430\u043b\u0430", value);
    }

    /**
     * Only 1 and 2 are reported, and other values send nothing. The info string is passed through
     * unchanged as the label.
     */
    public static void logPurchase(Context context, String info, int contentType) {
        // 1 - movie, 2 - serial
        switch (contentType) {
            case 1:
                AnalyticsTracker.sendEvent(context, "_\u041f\u043e\u043a\u0443\u043f\u043a\u0430",
                        "\u041f\u043e\u043a\u0443\u043f\u043a\u0430/\u0430\u0440\u0435\u043d\u0434\u0430 \u0444\u0438\u043b\u044c\u043c\u0430", info);
                break;
            case 2:
                AnalyticsTracker.sendEvent(context, "_\u041f\u043e\u043a\u0443\u043f\u043a\u0430",
                        "\u041f\u043e\u043a\u0443\u043f\u043a\u0430/\u0430\u0440\u0435\u043d\u0434\u0430 \u0441\u0435\u0440\u0438\u0430\u043b\u0430", info);
                break;
        }
    }

    /**
     * Shares category and action with logTapBySeriesPlayer. Only the label tells the two tap
     * sources apart.
     */
    public static void logTapBySeries(Context context) {
        AnalyticsTracker.sendEvent(context, "_\u0422\u0430\u043f",
                "\u0422\u0430\u043f \u043f\u043e \u0441\u0435\u0440\u0438\u0438", "\u0412 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0435 \u0441\u0435\u0440\u0438\u0430\u043b\u0430 ivi");
    }

    public static void logTapBySeriesPlayer(Context context) {
        AnalyticsTracker.sendEvent(context, "_\u0422\u0430\u043f", "\u0422\u0430\u043f \u043f\u043e \u0441\u0435\u0440\u0438\u0438", "\u0412 \u043f\u0430\u043d\u0435\u043b\u0438-\u0441\u0435\u043b\u0435\u043a\u0442\u043e\u0440\u0435 \u043f\u043b\u0435\u0435\u0440\u0430 ivi");
    }

    /**
     * The label is the fixed "_tap", because the action text already names where the tap happened.
     */
    public static void logTapCoverPlayer(Context context) {
        AnalyticsTracker.sendEvent(context, "_\u0422\u0430\u043f",
                "\u0422\u0430\u043f \u043f\u043e \u043e\u0431\u043b\u043e\u0436\u043a\u0435 \u0432 \u043f\u0430\u043d\u0435\u043b\u0438-\u0441\u0435\u043b\u0435\u043a\u0442\u043e\u0440\u0435 \u043f\u043b\u0435\u0435\u0440\u0430 ivi",
                "_tap");
    }

    /**
     * The action is the same for both types and the label carries the screen. Other values send
     * nothing.
     */
    public static void logTapTransfer(Context context, int contentType) {
        // 1 - movie, 2 - serial
        switch (contentType) {
            case 1:
                AnalyticsTracker.sendEvent(context, "_\u0422\u0430\u043f",
                        "\u0422\u0430\u043f \u043f\u043e \u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0435", "\u0412 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0435 \u0444\u0438\u043b\u044c\u043c\u0430 ivi");
                break;
            case 2:
                AnalyticsTracker.sendEvent(context, "_\u0422\u0430\u043f",
                        "\u0422\u0430\u043f \u043f\u043e \u043f\u0435\u0440\u0435\u0434\u0430\u0447\u0435", "\u0412 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0435 \u0441\u0435\u0440\u0438\u0430\u043b\u0430 ivi");
                break;
        }
    }
}
