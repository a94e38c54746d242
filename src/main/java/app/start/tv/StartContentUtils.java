/*
 * Helpers for Start serial content that find the episode following a given one, parse episode
 * release dates, and build absolute packshot image URLs. All release dates are read with one
 * shared formatter fixed to GMT+3.
 */
package app.start.tv;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;

import androidx.core.util.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StartContentUtils {
    /**
     * The pattern has no zone part, so the GMT+3 zone set in the static block decides how the text
     * maps to epoch milliseconds.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+3"));
    }

    /**
     * Returns null for non-serials and after the last episode when getNextSeason gives no season;
     * otherwise the last episode of a season yields the season from getNextSeason paired with its
     * first episode.
     */
    public static Pair<StartSeason, StartEpisode> getNextEpisodePair(StartVodItem vodItem, StartSeason season,
                                                                      StartEpisode episode) {
        if (!vodItem.isSerial()) return null;

        StartEpisode nextEpisode = season.getNextEpisode(episode.getNumber());
        StartSeason nextSeason = season;
        if (nextEpisode == null) { //next season
            nextSeason = vodItem.getNextSeason(season);
            if (nextSeason != null) {
                nextEpisode = nextSeason.getFirstEpisode();
            }
        }
        if (nextSeason == null || nextEpisode == null) return null;
        return new Pair<>(nextSeason, nextEpisode);
    }

    public static long parseReleaseTime(StartEpisode episode) throws ParseException {
        Date date = dateFormat.parse(episode.getStartReleaseDate());
        return date.getTime();
    }

    public static String buildPackshotUrl(StartEpisode episode) {
        String imagePart = episode.getPackshotUrl();
        if (TextUtils.isEmpty(imagePart)) return null;
        return "http://api.start.ru".concat(imagePart).concat(SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING);
    }
}
