/*
 * Resumes saved Obverix playback by turning a saved position into player info and opening the
 * player through the host.
 */
package app.resume.obverix;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.activity.base.ActivityHost;

import app.obverix.command.OpenPlayerCommand;
import app.vod.history.SavedPositionActions;

public class ObverixResumeHandler implements SavedPositionActions {

    @Override
    public void handlePosition(ActivityHost host, SavedVodPositionHolder position) {
        // Serials use the serial id, films the content id, and the same check sets the type; a
        // serial saved at season 2, episode 5 opens as type "serial" with those numbers and the
        // saved time.
        int vodId = Integer.valueOf(position.isSerial() ? position.getSerialId() : position.getContentId());
        String type = position.isSerial() ? "serial" : "film";
        ObverixVodItemInfo info = new ObverixVodItemInfo.Builder().contentId(vodId).type(type)
                .episodeSeason(position.getSeasonNumber()).episodeNumber(position.getEpisodeNumber())
                .playPosition(position.getCurrentTime()).build();
        host.openCommand(new OpenPlayerCommand(info, false, null, host.getScreenName()));
    }

    @Override
    public String getSavedUrl() {
        return "obverix";
    }
}
