/*
 * Carries a single confirmed flag for the poll's next step; false until set.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UnsubscribePollNextStepState extends ScreenState {

    @Value
    public boolean confirmed;
}
