/*
 * Routes the user from Start content to a screen: the smart-TV player when a smart-TV translation
 * is active, the Start player otherwise, or the video detail screen. Both player paths record a
 * tap with the given analytics parameters before starting the activity.
 */
package app.start.tv;

import android.app.Activity;
import android.content.Intent;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.starttv.activity.player.StartPlayerActivity;
import com.galbero.tv.starttv.activity.videodetail.StartTvVideoDetailActivity;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import java.util.Map;

public class StartNavigator {

    public static void openContent(Activity activity, StartVodItemInfo vodItemInfo,
                                   boolean startPlayer, boolean isSubscribeOn, Map<String, String> analyticsParameters) {
        SmartTvManager smartTvManager = SmartTvManager.fromContext(activity);
        // The smart-TV player is chosen only when the connection is in TRANSLATION state and the
        // caller did not ask for the local player; with startPlayer true the Start player opens
        // even during a translation.
        if (smartTvManager.getState() == ConnectionState.TRANSLATION && !startPlayer) {
            openSmartTvPlayer(activity, vodItemInfo, analyticsParameters);
        }
        else {
            openStartPlayer(activity, vodItemInfo, isSubscribeOn, analyticsParameters);
        }
    }

    /**
     * начать воспроизведение на смарттв
     */
    public static void openSmartTvPlayer(Activity activity, StartVodItemInfo vodItemInfo, Map<String, String> analyticsParameters) {
        AnalyticsTracker.trackCpbTap(analyticsParameters);
        Intent intentRemote = SmartTvIntents.createPlayerIntent(activity, vodItemInfo);
        activity.startActivity(intentRemote);
    }


    public static void openStartPlayer(Activity activity, StartVodItemInfo vodItemInfo, boolean isSubscribeOn,
                                       Map<String, String> analyticsParameters) {
        AnalyticsTracker.trackCpbTap(analyticsParameters);
        Intent intent = StartPlayerActivity.createIntent(activity, vodItemInfo, isSubscribeOn);
        activity.startActivity(intent);
    }

    public static void openVideoDetail(BaseActivity activity, String contentId, Map<String, String> analyticsParameters) {
        // The search parameter is taken from the calling activity, which is why this method needs
        // a BaseActivity rather than any Activity.
        Intent intent = StartTvVideoDetailActivity.createIntent(activity, contentId, 
                activity.getSearchParameter(), analyticsParameters);
        activity.startActivity(intent);
    }
}
