/*
 * Resolves the poster URL of a liked movie or series. getTypes names the two like types it serves.
 * resolveName loads the VodItem for a like through an IviService created once in the constructor,
 * then maps it to its poster URL. The load runs in the Single's map step, on whatever thread
 * subscribes.
 */
package app.vod.blocks;

import android.content.Context;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.model.VodItem;
import com.google.common.collect.Lists;

import app.block.source.FavoriteTypeSource;
import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import java.util.List;

public class LikedPosterProvider implements FavoriteTypeSource {
    private static final String TAG = LogUtil.tagFor(LikedPosterProvider.class);

    /**
     * Created once per provider for the adult app version, so every like this provider resolves
     * goes through the same service.
     */
    private final IviService source;

    public LikedPosterProvider() {
        this.source = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    /**
     * Returns -1 for a null or empty list; otherwise it returns the version pickAppVersion chooses
     * for this app and logs it with the list.
     */
    private int findVersion(List<Integer> appVersions, Context context) {
        int appVersion = -1;

        if (!ListUtils.isNullOrEmpty(appVersions)) {
            appVersion = AppVersionUtils.pickAppVersion(context.getApplicationContext(), appVersions);
            BradburyLogger.logDebug(TAG, " found version: " + appVersion + " list when search: " + appVersions);
        }

        return appVersion;
    }

    @Override
    public List<String> getTypes() {
        return Lists.newArrayList("movie", "tvseries");
    }

    @Override
    public io.reactivex.Single<String> resolveName(LikeInfo info) {
        return io.reactivex.Single.just(info)
                .map(taken ->
                {
                    // The entity id must be an all-digit string within int range; otherwise
                    // parseInt throws and the Single fails.
                    int contentId = Integer.parseInt(info.getEntityId());
                    int appVersion = findVersion(info.getAppVersions(), AppContainer.getContext());

                    // Movies load through loadVodItemAt and series through loadVodItemWithVersion,
                    // the same split the liked block uses.
                    switch (info.getType()) {
                        case "movie": {
                            return source.loadVodItemAt(contentId, appVersion);
                        }
                        case "tvseries": {
                            return source.loadVodItemWithVersion(contentId, appVersion);
                        }
                    }

                    return null;
                })
                .map(VodItem::getPosterUrl);
    }
}
