/*
 * One selectable language entry for a download choice, with a title, a language name and a
 * selected flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadChooseLangItemState extends ScreenState{
    @Value public String title;


	@Value
	public String langName;
	
	@Value
	public boolean selected;

}
