/*
 * A final state that holds only the index of the current tab.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class CurrentTabState extends ScreenState {

    @Value public int index;
}
