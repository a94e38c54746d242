/*
 * Builds intents for the smart TV player activity, each carrying a SmartTvItemInfo under the
 * "extraItem" key. The live and VOD variants differ in their fixed identifier strings and in which
 * constructor slots they fill. The VOD builder is also public, so callers can get the item info
 * without an intent.
 */
package app.obverix.helpers;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.talnemex.tele2.activities.SmartTvPlayerActivity;

import java.util.List;

public class SmartTvIntents {

    public static Intent createSmartTvLiveIntent(
            Context context, String program, List<String> channels) {
        return new Intent(context, SmartTvPlayerActivity.class)
                .putExtra("extraItem", createLiveItemInfo(program, channels));
    }

    /**
     * For live playback the season and episode slots and the final item slot are null, the channel
     * list is passed, and -1 fills the slot where the VOD variant passes its play offset.
     */
    private static SmartTvItemInfo createLiveItemInfo(String program, List<String> channels) {
        return new SmartTvItemInfo(
                "amedia_live",
                "tv",
                program,
                null,
                "amedia",
                null,
                null,
                -1,
                channels,
                null
        );
    }

    /**
     * Package-private and called from PlayerLauncher. The VOD id becomes the program string, and
     * the play position is cast to int for the offset.
     */
    static Intent createSmartTvVodIntent(
            Context context, ObverixVodItemInfo item) {
        SmartTvItemInfo vodItemInfo =
                createVodItemInfo(String.valueOf(item.vodId), (int) item.playPosition, item);
        return new Intent(context, SmartTvPlayerActivity.class)
                .putExtra("extraItem", vodItemInfo);
    }

    public static SmartTvItemInfo createVodItemInfo(String program, int offset,
                                             ObverixVodItemInfo item) {
        // isSerial() decides the type string and whether season and episode numbers are set. For
        // movies, both numbers stay null.
        String type = item.isSerial() ? "serial" : "movie";
        Integer seasonNumber =
                item.isSerial() ? Integer.valueOf(item.episodeSeason) : null;
        Integer episodeNumber =
                item.isSerial() ? Integer.valueOf(item.episodeNumber) : null;
        return new SmartTvItemInfo(
                "amedia_vod",
                type,
                program,
                null,
                "amediavod",
                seasonNumber,
                episodeNumber,
                offset,
                null,
                item
        );
    }


}
