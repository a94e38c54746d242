/*
 * Fetches the network status on a background thread, but only while the NetworkInfo given to the
 * task is still the one held in VigoManager.networkInfo, and it checks that again under
 * VigoManager.netStatusLock once the fetch is done.
 */
package ru.valvonex.player.vigo;

import android.net.NetworkInfo;
import android.os.AsyncTask;

import ru.valvonex.logging.L;
import ru.valvonex.models.vigo.VigoNetworkStatus;

final class NetworkStatusTask extends AsyncTask<Void, Void, Void> {
	NetworkInfo networkInfo;

	@Override
	protected Void doInBackground(final Void... params) {
		// Reference comparison: if the manager has since moved to another NetworkInfo object, this
		// task does nothing.
		if (VigoManager.networkInfo == networkInfo) {
			VigoNetworkStatus networkStatus;
			try {
				networkStatus = VigoRequester.fetchNetworkStatus();
			} catch (Exception e) {
				L.logException(e);
				networkStatus = null;
			}
			synchronized (VigoManager.netStatusLock) {
				if (VigoManager.networkInfo == networkInfo) {
					// The fetched status is not stored
				}
			}
		}
		return null;
	}
}
