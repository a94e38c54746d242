/*
 * Holds two boolean @Value flags for limiting downloads to Wi-Fi.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadViaWiFiOnlyState extends ScreenState {
    @Value public boolean downloadViaWiFiOnly;


	@Value
	public boolean wifiOnly;

}
