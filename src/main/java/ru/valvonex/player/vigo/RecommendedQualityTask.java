/*
 * Fetches the recommended network status for a set of content qualities on a background thread,
 * then passes the supported flag and the quality to a listener on the UI thread.
 */
package ru.valvonex.player.vigo;

import android.os.AsyncTask;

import ru.valvonex.logging.L;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.vigo.VigoNetworkStatus;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.utils.Assert;

final class RecommendedQualityTask extends AsyncTask<Void, Void, VigoNetworkStatus> {
	VigoManager.OnRecommendedQualityListener listener;
	ContentQuality[] qualities;

	@Override
	protected VigoNetworkStatus doInBackground(final Void... params) {
		VigoNetworkStatus networkStatus;
		try {
			networkStatus = VigoRequester.fetchNetworkStatus(VigoQuality.fromContentQualities(qualities));
		} catch (Exception e) {
			L.logException(e);
			networkStatus = null;
		}
		// A failed or empty fetch falls back to supported=true with VigoQuality.UNKNOWN, so
		// onPostExecute never gets null.
		if (networkStatus == null) {
			networkStatus = new VigoNetworkStatus(true, VigoQuality.UNKNOWN);
		}
		return networkStatus;
	}

	@Override
	protected void onPostExecute(final VigoNetworkStatus result) {
		Assert.assertNotNull(result);
		// Copied to a local so the null check and the call use the same reference.
		final VigoManager.OnRecommendedQualityListener listener = this.listener;
		if (listener != null) {
			listener.onRecommendedQuality(result.supported, result.quality);
		}
	}
}
