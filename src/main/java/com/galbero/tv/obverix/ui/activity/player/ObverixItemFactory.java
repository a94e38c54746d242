package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.talnemex.tele2.contact.LivePlayerContract;

/**
 * Wraps item info in player items typed "obverix_film" or "obverix_serial". The selector and
 * the activity match on these exact strings. The offline flag is read from the info.
 */
public class ObverixItemFactory {

    static LivePlayerContract.Item filmItem(ObverixVodItemInfo itemInfo) {
        return new LivePlayerContract.Item("obverix_film", itemInfo, itemInfo.isOffline());
    }

    static LivePlayerContract.Item serialItem(ObverixVodItemInfo itemInfo) {
        return new LivePlayerContract.Item("obverix_serial", itemInfo, itemInfo.isOffline());
    }
}
