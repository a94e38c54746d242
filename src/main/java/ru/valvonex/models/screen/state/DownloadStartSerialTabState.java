/*
 * One tab of the series download start screen, extending TabScreenState with its episode array,
 * the selection flags selected, allSelected and checked, visibility flags, and button, hint, text
 * and footer strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadStartSerialTabState extends TabScreenState {
    @Value public String buttonDesc;
    @Value public boolean buttonEnabled;
    @Value public String buttonTitle;
    @Value public boolean buttonVisible;
    @Value public boolean isLoading;
    @Value public boolean showBuyButton;
    @Value public String text;
    @Value public boolean textVisible;


	@Value
	public boolean selected;
	
	@Value
	public DownloadStartSerialEpisodeState[] episodes;

	/**
	 * Nothing here derives allSelected or hasEpisodes from the episodes array, so they are set
	 * apart from it.
	 */
	@Value
	public boolean allSelected;

	@Value
	public boolean hasEpisodes;

	@Value
	public boolean visible;

	@Value
	public String title;

	@Value
	public boolean checked;

	@Value
	public String hint;

	@Value
	public String footer;

}
