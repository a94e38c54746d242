/*
 * Converts a Start VOD item into the generic smart-TV item and wraps it in an intent for the
 * smart-TV player activity, with createPlayerIntent relying on toSmartTvItemInfo for the
 * conversion.
 */
package app.start.tv;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.activities.SmartTvPlayerActivity;

public class SmartTvIntents {

    public static SmartTvItemInfo toSmartTvItemInfo(StartVodItemInfo vodItemInfo) {
        // Season and episode are passed only for serials; for a movie both are null, so the item
        // carries type "movie" and no episode numbering.
        String videoType = vodItemInfo.isSerial() ? "serial" : "movie";
        Integer season = vodItemInfo.isSerial() ? vodItemInfo.episodeSeason : null;
        Integer episode = vodItemInfo.isSerial() ? vodItemInfo.episodeNumber : null;
        return new SmartTvItemInfo("start_vod", videoType,
                vodItemInfo.path, vodItemInfo.trailerUrl,"start",
                season, episode, (int)vodItemInfo.playPosition,
                null,
                vodItemInfo);
    }

    static Intent createPlayerIntent(Context context, StartVodItemInfo vodItemInfo) {
        SmartTvItemInfo tvItemInfo = SmartTvIntents.toSmartTvItemInfo(vodItemInfo);
        Intent intent = new Intent(context, SmartTvPlayerActivity.class);
        intent.putExtra("extraItem", tvItemInfo);
        return intent;
    }
}
