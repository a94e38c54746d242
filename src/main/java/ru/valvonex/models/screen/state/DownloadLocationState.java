/*
 * Download location state that pairs a title with a storage path string.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadLocationState extends ScreenState {
    @Value public String title;


	@Value
	public String path;

}
