/*
 * Registers the "start" like name and, when a like with that name is handled, opens the detail
 * screen for the liked entity's id through StartNavigator.
 */
package app.like;

import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.vod.favorites.LikeHandler;
import app.start.tv.StartNavigator;

import java.util.Collections;
import java.util.List;

public class LikeStartAction implements LikeHandler {

    @Override
    public List<String> getLikeNames() {
        return Collections.singletonList("start");
    }

    @Override
    public void handleLike(BaseActivity activity, LikeInfo likeInfo) {
        StartNavigator.openVideoDetail(activity, likeInfo.getEntityId(), null);
    }
}
