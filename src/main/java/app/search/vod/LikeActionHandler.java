/*
 * Handles likes named "amediavod" by opening the VOD detail for the liked entity, whose id is
 * parsed as an int.
 */
package app.search.vod;

import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.obverix.helpers.PlayerLauncher;
import app.vod.favorites.LikeHandler;

import java.util.Collections;
import java.util.List;

public class LikeActionHandler implements LikeHandler {
    @Override
    public List<String> getLikeNames() {
        return Collections.singletonList("amediavod");
    }

    @Override
    public void handleLike(BaseActivity activity, LikeInfo like) {
        PlayerLauncher.openVodDetail(activity, Integer.parseInt(like.getEntityId()), null);
    }
}
