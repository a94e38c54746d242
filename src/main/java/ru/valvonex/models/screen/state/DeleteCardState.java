/*
 * Holds one flag that records whether deleting a card was confirmed.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DeleteCardState extends ScreenState {

    @Value public boolean isConfirmed;
}
