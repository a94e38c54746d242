/*
 * Download start state for a series. It holds an array of tab states, title and quality texts, and
 * flags for enabled, loading, wifi-only, progress display, existing downloads, the buy button and
 * the choose buttons.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadStartSerialState extends ScreenState {
    @Value public boolean isChooseButtonEnabled;
    @Value public boolean isChooseQualityReady;
    @Value public boolean isLoading;
    @Value public String qualityText;
    @Value public boolean showBuyButton;


	@Value
	public boolean enabled;

	@Value
	public DownloadStartSerialTabState[] tabs;

	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
	public boolean wifiOnly;

	@Value
	public boolean showProgress;
	
	@Value
	public boolean hasDownloads;

}
