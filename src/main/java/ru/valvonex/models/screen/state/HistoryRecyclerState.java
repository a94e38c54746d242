/*
 * History list state: an item array, a motivation block, and edit-mode and stub flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class HistoryRecyclerState extends ScreenState {
    @Value public boolean showStub;


	@Value
	public HistoryItemState[] items;

	@Value
	public UserlistMotivationState motivation;

	@Value
	public boolean editMode;

}
