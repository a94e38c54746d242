/*
 * Catalog state for one series among downloads: a title, selection flags, empty and go-to-series
 * visibility flags, and an array of CatalogSerialTab entries.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsCatalogSerialState extends ScreenState {
    @Value public boolean empty;
    @Value public boolean isGoToSerialVisible;


	@Value
	public boolean allSelected;

	@Value
	public boolean selected;

	@Value
	public String title;

	@Value
	public CatalogSerialTab[] tabs;

}
