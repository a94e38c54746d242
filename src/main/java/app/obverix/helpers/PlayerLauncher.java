/*
 * Opens playback and detail screens. Each player route first logs a tap from the page-info map and
 * then starts either the on-device player or the smart TV player. The Auto methods choose between
 * the two from the connection state reported by SmartTvManager. Only openVodDetail skips the tap
 * tracking.
 */
package app.obverix.helpers;

import android.app.Activity;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.obverix.ui.activity.ObverixVideoDetailActivity;
import com.galbero.tv.obverix.ui.activity.player.ObverixPlayerActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import java.util.List;
import java.util.Map;

public class PlayerLauncher {

    /**
     * Live playback on the device is the only route started for a result. Request code 1000 is
     * what the calling activity will see in onActivityResult.
     */
    public static void startPlayerForResult(Activity activity, String program,
                                            List<String> channels, Map<String, String> pageInfo) {
        AnalyticsTracker.trackCpbTap(pageInfo);
        activity.startActivityForResult(
                ObverixPlayerActivity.createChannelIntent(activity, program, channels),
                1000);
    }

    public static void startVodPlayer(Activity activity, ObverixVodItemInfo vodItem, Map<String, String> pageInfo) {
        AnalyticsTracker.trackCpbTap(pageInfo);
        activity.startActivity(ObverixPlayerActivity.createVodIntent(activity, vodItem));
    }

    public static void startPlayerAuto(Activity activity, String program, List<String> channels,
                                       boolean useMobilePlayer, Map<String, String> pageInfo) {
        // The smart TV player is used only while the state is TRANSLATION and the caller has not
        // forced the mobile player. Any other state opens the player on the device.
        if (SmartTvManager.fromContext(activity).getState() == ConnectionState.TRANSLATION && !useMobilePlayer) {
            startSmartTvPlayer(activity, program, channels, pageInfo);
        }
        else {
            startPlayerForResult(activity, program, channels, pageInfo);
        }
    }

    public static void startSmartTvPlayer(Activity activity, String program,
                                    List<String> channels, Map<String, String> pageInfo) {
        // Tracking runs here too, so each path through startPlayerAuto logs exactly one tap.
        AnalyticsTracker.trackCpbTap(pageInfo);
        activity.startActivity(
                SmartTvIntents.createSmartTvLiveIntent(activity, program, channels));
    }

    public static void startSmartTvVodPlayer(Activity activity, ObverixVodItemInfo vodItem,
                                        Map<String, String> pageInfo) {
        AnalyticsTracker.trackCpbTap(pageInfo);
        activity.startActivity(SmartTvIntents.createSmartTvVodIntent(activity, vodItem));
    }

    /**
     * Passes the activity's current search parameter to the detail screen along with the item id
     * and page info.
     */
    public static void openVodDetail(BaseActivity activity, int id, Map<String, String> pageInfo) {
        activity.startActivity(
                ObverixVideoDetailActivity.createIntent(activity, id,
                        activity.getSearchParameter(), pageInfo));
    }

    public static void startVodPlayerAuto(Activity activity, ObverixVodItemInfo vodItem,
                                           boolean useMobilePlayer, Map<String, String> pageInfo) {
        // Uses the same rule as startPlayerAuto, but the on-device fallback here is a plain
        // startActivity with no result expected.
        if (SmartTvManager.fromContext(activity).getState() == ConnectionState.TRANSLATION && !useMobilePlayer) {
            startSmartTvVodPlayer(activity, vodItem, pageInfo);
        }
        else {
            startVodPlayer(activity, vodItem, pageInfo);
        }
    }


}
