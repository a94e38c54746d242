/*
 * Resumes a saved playback position for entries saved under "ivi" by sending an open-player
 * command. For a serial the content id is the serial id, the kind is 2 and the player type is 1,
 * and the saved content id becomes the episode id. For a movie both ids are the content id, the
 * kind is 1 and the player type is 0. The ids used must be numeric strings or parseInt throws.
 */
package ivi.resume;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.activity.base.ActivityHost;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.vod.history.SavedPositionActions;
import app.vod.command.OpenIviPlayerCommand2;

public class ResumeVodHandler implements SavedPositionActions {

    @Override
    public String getSavedUrl() {
        return "ivi";
    }

    @Override
    public void handlePosition(ActivityHost host, SavedVodPositionHolder savedPosition) {
        int itemId = Integer.parseInt(savedPosition.isSerial() ? savedPosition.getSerialId() : savedPosition.getContentId());

        int videoKind = savedPosition.isSerial() ? 2 : 1;

        final int playerType = savedPosition.isSerial() ? 1 : 0;

        VodItemInfo vodItemInfo = new VodItemInfo.Builder()
                .appVersion(savedPosition.getAppVersion())
                .type(videoKind)
                .contentId(itemId)
                .episodeSeason(savedPosition.getSeasonNumber())
                .episode(Integer.parseInt(savedPosition.getContentId()), savedPosition.getEpisodeNumber())
                .playPosition(savedPosition.getCurrentTime())
                .build();

        host.openCommand(new OpenIviPlayerCommand2(vodItemInfo, playerType, false, null,
                host.getScreenName()));
    }
}
