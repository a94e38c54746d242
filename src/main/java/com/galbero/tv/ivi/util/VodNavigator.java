package com.galbero.tv.ivi.util;

import android.app.Activity;
import android.content.Intent;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.ivi.activity.player.IviPlayerActivity;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;
import app.tv.intent.SmartTvIntentFactory;

import java.util.Map;

/**
 * Chooses how a VOD item opens: through the local player, or through SmartTvIntentFactory while a
 * TRANSLATION connection is active.
 */
public class VodNavigator {
    /**
     * The order of checks matters. Any trailerId other than -1 wins over type, so an item with a
     * trailer and type 2 still gets the serial intent.
     */
    private static Intent buildPlayerIntent(Activity activity, VodItemInfo info) {
        if (info.trailerId != -1) {
            return IviPlayerActivity.createSerialIntent(info, activity);
        }

        if (info.type == 2) {
            return IviPlayerActivity.createVideoIntent(info, activity);
        }

        return IviPlayerActivity.createVodIntent(info, activity);
    }

    public static void openVod(Activity activity, VodItemInfo info, Map<String, String> extras) {
        ConnectionState connState = SmartTvManager.fromContext(activity).getState();
        // Only TRANSLATION takes the SmartTvIntentFactory path. Every other state, including null,
        // opens the local player for a result.
        if (connState == ConnectionState.TRANSLATION) {
            openTrailerOrDetails(activity, info, extras);
        } else {
            openPlayerForResult(activity, info, extras);
        }
    }

    public static void openPlayerForResult(Activity activity, VodItemInfo info, Map<String, String> extras) {
        AnalyticsTracker.trackCpbTap(extras);
        Intent intent = buildPlayerIntent(activity, info);
        // Request code 1000 is shared with openPlayerById, so one onActivityResult check covers
        // both.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Unlike the other entry points, this one does not call trackCpbTap and does not wait for a
     * result.
     */
    public static void openVodDetail(BaseActivity activity, VodItemInfo info, Map<String, String> extras) {
        Intent intent = IviVideoDetailActivity.createIntent(activity, info, activity.getSearchParameter(), extras);
        activity.startActivity(intent);
    }

    public static void openPlayerById(Activity activity, int videoType, int videoId, Map<String, String> extras) {
        AnalyticsTracker.trackCpbTap(extras);
        Intent intent = IviPlayerActivity.createPlayerByIdIntent(activity, videoType, videoId);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * trailerId is checked against -1 here just as in buildPlayerIntent, so both paths agree on
     * what counts as having a trailer.
     */
    public static void openTrailerOrDetails(Activity activity, VodItemInfo info, Map<String, String> extras) {
        AnalyticsTracker.trackCpbTap(extras);
        if (info.trailerId != -1) {
            Intent trailerIntent = SmartTvIntentFactory.createTrailerIntent(activity, info);
            activity.startActivity(trailerIntent);
        } else {
            Intent intent = SmartTvIntentFactory.createPlayerIntent(activity, info);
            activity.startActivity(intent);
        }
    }
}
