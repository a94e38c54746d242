/*
 * Turns a saved "start" playback position into an OpenPlayerCommand and passes it to the host, so
 * the player opens at the saved current time.
 */
package app.resume;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.activity.base.ActivityHost;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import app.vod.history.SavedPositionActions;
import app.start.command.OpenPlayerCommand;

public class ResumeStartAction implements SavedPositionActions {

    @Override
    public void handlePosition(@NonNull ActivityHost activityHost, SavedVodPositionHolder positionHolder) {
        // Serials are addressed by their serial id and movies by their content id, and the chosen
        // id becomes the item path.
        String serialId = positionHolder.isSerial() ? positionHolder.getSerialId() : positionHolder.getContentId();
        String type = positionHolder.isSerial() ? "Product.Series" : "Product.Movie";
        Integer season = null;
        Integer episode = null;
        // Season and episode stay null for movies, so the builder gets no episode coordinates for
        // them.
        if (positionHolder.isSerial()) {
            season = positionHolder.getSeasonNumber();
            episode = positionHolder.getEpisodeNumber();
        }
        StartVodItemInfo vodInfo = new StartVodItemInfo.Builder()
                .type(type)
                .path(serialId)
                .episodeSeason(season)
                .episodeNumber(episode)
                .playPosition(positionHolder.getCurrentTime())
                .build();
        // The command is built with false as isDeviceOnly and null extra parameters, and the
        // host's current screen name becomes its initial screen.
        activityHost.openCommand(new OpenPlayerCommand(vodInfo, false, null, activityHost.getScreenName()));
    }

    @NonNull
    @Override
    public String getSavedUrl() {
        return "start";
    }
}
