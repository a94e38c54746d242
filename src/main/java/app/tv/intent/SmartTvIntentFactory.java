/*
 * Turns a VodItemInfo into an Intent for SmartTvPlayerActivity that carries a SmartTvItemInfo
 * under the "extraItem" extra, either for the content itself or for its trailer. Both paths use
 * the episode id for a serial with an episode and the content id otherwise, and tag the item as
 * "serial" or "movie". Only the content path passes season and episode numbers; both pass the
 * playback position from the info.
 */
package app.tv.intent;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.talnemex.tele2.activities.SmartTvPlayerActivity;

public class SmartTvIntentFactory {

    public static SmartTvItemInfo createVodItem(String vodId, int position, VodItemInfo itemInfo) {
        String shortContentType = itemInfo.isSerial() ? "serial" : "movie";
        // For serials, a season below 1 is raised to 1, so season 0 becomes 1 and season 3 stays
        // 3; movies get null for both season and episode.
        Integer season = itemInfo.isSerial() ? itemInfo.episodeSeason < 1 ? 1 : itemInfo.episodeSeason : null;
        Integer episode = itemInfo.isSerial() ? itemInfo.episodeNumber : null;

        return new SmartTvItemInfo("ivi", shortContentType, vodId, null, "ivi",
                season, episode, position, null, itemInfo);
    }

    private static SmartTvItemInfo createTrailerItem(String vodId, String trailerId, int position, VodItemInfo itemInfo) {
        String shortContentType = itemInfo.isSerial() ? "serial" : "movie";

        // Trailer items carry the trailer id in the fourth slot and leave season and episode null.
        return new SmartTvItemInfo("ivi_trailer", shortContentType, vodId, trailerId, "ivi",
                null, null, position, null, itemInfo);
    }

    public static Intent createPlayerIntent(Context context, VodItemInfo itemInfo) {
        // The chosen numeric id becomes text, so a serial episode id of 42 is sent as "42".
        String vodId = String.valueOf(itemInfo.isSerialWithEpisode() ? itemInfo.episodeId : itemInfo.contentId);

        SmartTvItemInfo itemInfo1 = createVodItem(vodId, itemInfo.position, itemInfo);
        Intent intent = new Intent(context, SmartTvPlayerActivity.class);
        intent.putExtra("extraItem", itemInfo1);
        return intent;
    }

    public static Intent createTrailerIntent(Context context, VodItemInfo itemInfo) {
        String vodId = String.valueOf(itemInfo.isSerialWithEpisode() ? itemInfo.episodeId : itemInfo.contentId);

        // trailerId is converted to text with String.valueOf, and the content-or-episode id is
        // still sent alongside it.
        SmartTvItemInfo itemInfo1 = createTrailerItem(vodId, String.valueOf(itemInfo.trailerId), itemInfo.position, itemInfo);
        Intent intent = new Intent(context, SmartTvPlayerActivity.class);
        intent.putExtra("extraItem", itemInfo1);
        return intent;
    }

}
