/*
 * Returns a new IviDownloadController on every call.
 */
package ivi.download;

import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;

public class IviDownloadControllerFactory implements DownloadProvider {

	@Override
	public DownloadActions getDownloadActions() {
		return new IviDownloadController();
	}
}
