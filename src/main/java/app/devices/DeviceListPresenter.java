package app.devices;

import app.presenter.Presenter;

public interface DeviceListPresenter extends Presenter {

	/**
	 * Shows device list if there is more than 1 device, starts connection if there is only one device
	 */
	void refreshDevices();

	void watchConnectedDevice();

	/**
	 * Keeps the view told whether there is a network and whether playback is active or connected.
	 */
	void watchPlaybackState();

	/**
	 * Disconnects the current connection, if any
	 */
	void disconnect();

}
