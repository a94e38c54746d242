/*
 * Opens the detail screen for a liked item of type "movie" or "tvseries", the two names
 * getLikeNames reports. handleLike parses the entity id, maps "tvseries" to kind 2 and any other
 * type to kind 1, and picks an app version from the like's version list. When that list is null or
 * empty, the version stays -1 and the item is built with it.
 */
package ivi.like;

import android.content.Context;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.google.common.collect.Lists;

import app.vod.favorites.LikeHandler;

import java.util.List;

public class LikeVodHandler implements LikeHandler {

    private static final String TAG = LogUtil.tagFor(LikeVodHandler.class);

    private int findAppVersion(List<Integer> versions, Context context) {
        // version not found -1
        int appVersion = -1;

        if (!ListUtils.isNullOrEmpty(versions)) {
            appVersion = AppVersionUtils.pickAppVersion(context.getApplicationContext(), versions);
            BradburyLogger.logDebug(TAG, " found version: " + appVersion + " list when search: " + versions);
        }
        return appVersion;
    }

    @Override
    public List<String> getLikeNames() {
        return Lists.newArrayList("movie", "tvseries");
    }

    @Override
    public void handleLike(BaseActivity activity, LikeInfo likeInfo) {
        // A non-numeric entity id throws NumberFormatException here, before anything opens.
        final int id = Integer.parseInt(likeInfo.getEntityId());
        final String type = likeInfo.getType(); // "movie" or "tvseries"
        int videoKind = type.equals("tvseries") ? 2 : 1;

        final int appVersion = findAppVersion(likeInfo.getAppVersions(), activity);

        VodItemInfo item = new VodItemInfo.Builder()
                .appVersion(appVersion)
                .type(videoKind)
                .contentId(id)
                .build();

        VodNavigator.openVodDetail(activity, item, null);
    }
}
