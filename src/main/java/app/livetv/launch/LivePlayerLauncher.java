/*
 * Opens live playback either through a smart TV intent or in the in-app player, chosen by the
 * current smart TV connection state. Both paths first record the tap with the given tracking
 * fields.
 */
package app.livetv.launch;

import android.app.Activity;
import android.content.Intent;

import com.galbero.tv.base.util.AnalyticsTracker;
import app.obverix.helpers.SmartTvIntents;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import java.util.List;
import java.util.Map;

public class LivePlayerLauncher {

	public static void open(Activity activity, String action, String utmToken, List<String> list, Map<String, String> trackingFields) {
		final ConnectionState state = SmartTvManager.fromContext(activity).getState();
		// Only the TRANSLATION state takes the smart TV path; every other state opens the in-app
		// player.
		if (ConnectionState.TRANSLATION == state) {
			openLegacyPlayer(activity, action, utmToken, list, trackingFields);
		} else {
			openLivePlayer(activity, action, utmToken, list, trackingFields);
		}
	}

	public static void openLivePlayer(Activity activity, String action, String utmToken, List<String> list, Map<String, String> trackingFields) {
		AnalyticsTracker.trackCpbTap(trackingFields);
		final Intent intent = LivePlayerActivity.createIntent(activity.getApplicationContext(), action, utmToken, list);
		// Request code 1000 is what the calling activity receives back in onActivityResult when
		// the player finishes.
		activity.startActivityForResult(intent, 1000);
	}

	public static void openLegacyPlayer(Activity activity, String action, String utmToken, List<String> list, Map<String, String> trackingFields) {
		AnalyticsTracker.trackCpbTap(trackingFields);
		// The smart TV intent is built without utmToken and started without asking for a result.
		activity.startActivity(SmartTvIntents.createSmartTvLiveIntent(activity, action, list));
	}
}
