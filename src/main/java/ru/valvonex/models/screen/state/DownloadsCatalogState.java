/*
 * Downloads catalog screen state with a title, a button subtitle, an item array, and flags for
 * empty and find-downloads visibility.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsCatalogState extends ScreenState {
    @Value public String buttonSubtitle;
    @Value public boolean isFindDownloadsVisible;


	@Value
	public String title;

	@Value
	public DownloadsCatalogItemState[] items;

	@Value
	public boolean empty;

}
