/*
 * Person tabs state with two tab arrays, a current page position, a selected index, and loading
 * and visible flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class PersonTabsAndContent extends ScreenState{
    @Value public int currentPagePos;
    @Value public boolean isLoading;
    @Value public ru.valvonex.models.screen.state.PersonTabState[] tabsContent;


	/**
	 * Set through ArrayUtils.newEmptyArray instead of left null; selectedIndex starts at 0 and
	 * visible starts at true.
	 */
	@Value
	public PersonTabState[] tabs = ArrayUtils.newEmptyArray(PersonTabState.class);
	
	@Value
	public int selectedIndex = 0;

	@Value
	public boolean visible = true;

}
