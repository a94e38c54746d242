/*
 * One quality option in a download choice, with name, title and size strings and separate enabled,
 * available and selected flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadChooseQualityItemState extends ScreenState {
    @Value public boolean enabled;
    @Value public String size;
    @Value public String title;


	@Value
	public String qualityName;
	
	@Value
	public String sizeText;
	
	@Value
	public boolean available;
	
	@Value
	public boolean selected;

}
