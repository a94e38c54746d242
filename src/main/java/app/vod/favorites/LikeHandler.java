/*
 * Contract for acting on a like: it reports the like names it covers and handles a like within an
 * activity.
 */
package app.vod.favorites;

import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import java.util.List;

public interface LikeHandler {
    List<String> getLikeNames();
    void handleLike(BaseActivity activity, LikeInfo like);
}
