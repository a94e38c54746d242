/*
 * Turns UI actions into analytics events by passing three strings to the inherited sendEvent. Most
 * of the strings are fixed Russian-language literals. A caller-supplied name or a derived value
 * fills one of the slots, and which slot differs between methods. Each method is a static
 * one-liner with no state of its own.
 */
package app.obverix.helpers;

import android.content.Context;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.util.AnalyticsTracker;

import app.resources2.StringIds;

public class ObverixAnalytics extends AnalyticsTracker {

    public static void trackCatalogOpen(Context context, String name) {
        // Here the caller's name takes the middle slot, not the last slot as in the card and
        // player events.
        sendEvent(context, "_Каталог AMEDIA", name, "_open");
    }

    public static void trackSerialCardOpen(Context context, String name) {
        sendEvent(context, "_Контент AMEDIA", "Карточка сериала", name);
    }

    public static void trackPlayerOpen(Context context, String name) {
        sendEvent(context, "_Плеер", "AMEDIA", name);
    }

    public static void trackPurchaseOptionsOpen(Context context, String name) {
        sendEvent(context, "_Контент AMEDIA", "Варианты покупки сериала", name);
    }

    /**
     * The value is the active-seconds count from the tracker's shared instance, sent as a decimal
     * string.
     */
    public static void trackPlayerActiveTime(Context context) {
        sendEvent(
                context,
                "PlayerActiveTime",
                "AMEDIA",
                String.valueOf(getInstance().getActiveSeconds())
        );
    }

    /**
     * The last slot is built from the season and episode numbers through a format resource. Its
     * first two strings match trackTap, so the two events differ only in this label.
     */
    public static void trackEpisodeTap(Context context, ObverixEpisode episode) {
        sendEvent(
                context,
                "_Тап",
                "Тап по серии",
                context.getString(
                        StringIds.season_episode_caption, episode.getSeasonNumber(), episode
                                .getNumber()
                )
        );
    }

    public static void trackTap(Context context) {
        sendEvent(context, "_Тап", "Тап по серии", "_tap");
    }

    public static void trackChannelTap(Context context, ChannelItem channelItem) {
        // The channel item's title is sent as the label.
        sendEvent(context, "_Тап", "Тап по передаче", channelItem.getTitle());
    }

}
