/*
 * Display contract driven by the device presenter: loader visibility, empty, no-network and
 * translation states, the device list, and connecting a chosen device through a SmartTvManager.
 */
package app.devices;

import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceStatus;

import androidx.core.util.Pair;

import app.smarttv.connection.SmartTvManager;

import java.util.List;

public interface DeviceListView {

    void hideLoader();

    void showLoader();

	void showTranslationPrompt();

	void showNoNetwork();

	void showConnected(boolean active);

	/**
	 * No devices to show
	 */
	void showEmpty();

	void connectDevice(SmartTvManager manager, Device device);

	void showDevices(List<Pair<Device, DeviceStatus>> devices);

}
