/*
 * One payment method list entry: a BankCardState held as card and as cardState, a selected flag
 * and a subscription-use flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PaymentMethodListItemState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.BankCardState cardState;
    @Value public boolean isUsedForSubscription;


    @Value
    public BankCardState card;

    @Value
    public boolean selected;
}
