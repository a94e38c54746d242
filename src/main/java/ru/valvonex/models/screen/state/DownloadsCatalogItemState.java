/*
 * Entry in the downloads catalog with ids, texts, an image URL, size, selection, status and
 * progress values.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsCatalogItemState extends ScreenState {
    @Value public String details;
    /**
     * Refers to DownloadProgressState by its full name, while progressState refers to it by its
     * simple name; the two are separate fields.
     */
    @Value public ru.valvonex.models.screen.state.DownloadProgressState downloadProgressState;
    @Value public boolean enabled;
    @Value public String footer;
    @Value public int uniqueId;
    @Value public int watchProgress;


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
	
	@Value
	public DownloadProgressState progressState;

}
