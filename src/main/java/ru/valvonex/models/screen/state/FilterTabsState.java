/*
 * Filter tabs screen state: an array of filter lists plus the selected tab's id, title and index.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FilterTabsState extends ScreenState {

	@Value
	public FiltersListState[] lists;

	@Value
	public String title;

	@Value
	public String selectedId;

	@Value
	public String selectedTitle;

	@Value
	public int selectedIndex;

}
