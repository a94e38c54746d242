/*
 * Contract exposing a saved URL and handling a saved playback position within an activity host.
 */
package app.vod.history;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.activity.base.ActivityHost;

public interface SavedPositionActions {
    String getSavedUrl();
    void handlePosition(ActivityHost host, SavedVodPositionHolder position);
}
