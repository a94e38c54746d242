package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsCatalogItemState extends ScreenState {

	@Value
	public int itemId;

	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
	public String imageUrl;

	@Value
	public String size;

	@Value
	public boolean selected;

	@Value
	public String status;

	@Value
	public int progress;
	
	/**
	 * Nests a full DownloadProgressState besides its own progress and status fields; nothing here
	 * syncs them.
	 */
	@Value
	public DownloadProgressState progressState;

}
