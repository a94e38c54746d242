/*
 * One visibility flag for the payment statement, marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PaymentStatementState extends ScreenState{

    @Value
    public boolean visible;
}
