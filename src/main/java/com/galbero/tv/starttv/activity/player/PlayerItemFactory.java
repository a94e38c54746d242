/*
 * Builds player items for the start provider, picking the type string by whether the info is a
 * trailer and passing the mode flag to the item unchanged.
 */
package com.galbero.tv.starttv.activity.player;

import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.contact.LivePlayerContract;

public class PlayerItemFactory {

    /**
     * Trailer info gives "start_film_trailer", any other info "start_film".
     */
    static LivePlayerContract.Item createFilmItem(StartVodItemInfo info, boolean mode) {
        final String type = info.isTrailer()
                ? "start_film_trailer"
                : "start_film";
        return new LivePlayerContract.Item(type, info, mode);
    }

    /**
     * Same as createSerialItemWithMode with mode set to false.
     */
    static LivePlayerContract.Item createSerialItem(StartVodItemInfo info) {
        return createSerialItemWithMode(info, false);
    }

    static LivePlayerContract.Item createSerialItemWithMode(StartVodItemInfo info, boolean mode) {
        final String type = info.isTrailer()
                ? "start_serial_trailer"
                : "start_serial";
        return new LivePlayerContract.Item(type, info, mode);
    }
}
