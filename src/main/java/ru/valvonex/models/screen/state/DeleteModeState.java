/*
 * Screen state that adds one deleteMode flag, marked @Value, on top of the checked-items state it
 * extends.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DeleteModeState extends CheckedItemsState {

	@Value
	public boolean deleteMode;

}
