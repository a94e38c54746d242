/*
 * Player view contract made of two member-less interfaces plus a ViewMode enum that maps the
 * current session stage and playback type to the mode the view should show.
 */
package ru.valvonex.player.view;

import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.session.SessionStage;

public interface IPlayerView extends IAdvPlayerView,
        IVolumePlayerView {
    enum ViewMode {
        NONE,
        ADV,
        ADV_MRAID,
        ADV_IMA,
        CONTENT,
        TRAILER,
        SERIAL,
        COLLECTION,
        OFFLINE,
        OFFLINE_SERIAL,
        OFFLINE_WITH_SUB,
        OFFLINE_SERIAL_WITH_SUB;

        /**
         * An ad stage wins over any playback type and gives ADV; otherwise each offline, trailer,
         * serial or collection type maps to its same-named mode and every other type falls back to
         * CONTENT. NONE, ADV_MRAID and ADV_IMA are never returned here.
         */
        public static ViewMode resolve(SessionStage stage, PlaybackType playbackType) {
            if (stage.isAd()) {
                return ViewMode.ADV;
            }
            switch (playbackType) {
                case OFFLINE_SERIAL:
                    return ViewMode.OFFLINE_SERIAL;
                case OFFLINE_SERIAL_WITH_SUB:
                    return ViewMode.OFFLINE_SERIAL_WITH_SUB;
                case OFFLINE:
                    return ViewMode.OFFLINE;
                case OFFLINE_WITH_SUB:
                    return ViewMode.OFFLINE_WITH_SUB;
                case TRAILER:
                    return ViewMode.TRAILER;
                case SERIAL:
                    return ViewMode.SERIAL;
                case COLLECTION:
                    return ViewMode.COLLECTION;
                default:
                    return ViewMode.CONTENT;
            }
        }
    }
}
