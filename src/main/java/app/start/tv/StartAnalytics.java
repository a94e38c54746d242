/*
 * Static helpers that send Start-section analytics events through the inherited
 * AnalyticsTracker.sendEvent, each passing a category, an action and a label. Serial flags choose
 * between the serial-card and film-card wording, and content ids or names become the label.
 */
package app.start.tv;

import android.content.Context;

import app.di.AppContainer;

import com.galbero.tv.base.util.AnalyticsTracker;

public class StartAnalytics extends AnalyticsTracker {

    /**
     * The place string is sent as the label, so taps on a transfer are told apart only by whether
     * the card shows a serial or a film.
     */
    public static void trackTapOnTransfer(Context context, boolean isSerial) {
        String action = "Тап по передаче";
        String place = isSerial ? "В карточке сериала Start" : "В карточке фильма Start";
        AnalyticsTracker.sendEvent(context, "_Тап", action, place);
    }

    public static void trackTapOnSeriesInCard(Context context) {
        // событие: _Тап_(Тап по серии)_("В карточке сериала Start")
        String action = "Тап по серии";
        String place = "В карточке сериала Start";
        AnalyticsTracker.sendEvent(context, "_Тап", action, place);
    }

    public static void trackTapOnSeriesInPlayer(Context context) {
        // событие: _Тап_(Тап по серии)_(В панели-селекторе плеера Start)
        String action = "Тап по серии";
        String place = "В панели-селекторе плеера Start";
        AnalyticsTracker.sendEvent(context, "_Тап", action, place);
    }

    /**
     * трек открытия плеера
     */
    public static void trackPlayerEvent(String videoId, boolean isPlayTrailer) {
        // событие: _Плеер_(Start трейлер|Start контент)_(<id ролика>)
        String category = "_Плеер";
        String action = isPlayTrailer ? "Start трейлер" : "Start контент";
        // Unlike the other helpers, no context is passed in: the application context comes from
        // AppContainer, and the video id is the label.
        sendEvent(AppContainer.getContext(), category, action, videoId);
    }

    public static void trackCollectionCatalogOpened(Context context) {
        String category = "_Подборка Start";
        String action = "Каталог подборок";
        String label = "_open";
        AnalyticsTracker.sendEvent(context, category , action, label);
    }

    public static void trackCollectionOpened(Context context, String collectionId) {
        String category = "_Подборка Start";
        String action = "Подборка";
        AnalyticsTracker.sendEvent(context, category , action, collectionId);
    }

    /**
     * Here the catalog id goes in the action slot and the fixed "_open" marker is the label, the
     * reverse of trackCollectionOpened, where the id is the label.
     */
    public static void trackCatalogOpened(Context context, String catalogId) {
        String category = "_Каталог Start";
        String label = "_open";
        AnalyticsTracker.sendEvent(context, category, catalogId, label);
    }

    public static void trackCardOpened(Context context, String contentId, boolean isSerial) {
        // _Контент Start_(Карточка сериала|Карточка фильма)_(<Название или id контента>)
        String category = "_Контент Start";
        String action = isSerial ? "Карточка сериала" : "Карточка фильма";
        AnalyticsTracker.sendEvent(context, category, action, contentId);
    }
}
