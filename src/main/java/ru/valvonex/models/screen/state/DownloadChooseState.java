/*
 * Download choice screen state that groups the quality items and language items as arrays, with a
 * title and free text.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadChooseState extends ScreenState {
    @Value public String freeText;


	@Value
	public DownloadChooseQualityItemState[] qualities;
	
	@Value
	public DownloadChooseLangItemState[] langs;
	
	@Value
	public String title;

}
