/*
 * Holds two boolean flags about showing the downloads guide.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsGuideState extends ScreenState {
    @Value public boolean needToShow;


	@Value
	public boolean visible;

}
