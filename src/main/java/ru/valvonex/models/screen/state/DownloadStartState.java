/*
 * Download start state for a single item, with title, subtitle, message and button texts plus
 * flags for enabled, visible, download enabled and quality choice enabled.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadStartState extends ScreenState {
    @Value public String buttonSubtitle;
    @Value public String buttonTitle;
    @Value public boolean isChooseQualityEnable;
    @Value public boolean isDownloadEnabled;
    @Value public String qualityText;


	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
	public boolean enabled;

	@Value
	public String buttonText;

	@Value
	public String message;

	@Value
	public boolean visible;

}
