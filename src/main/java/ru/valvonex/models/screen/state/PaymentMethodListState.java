/*
 * Payment method list state that holds two item arrays, items and list.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PaymentMethodListState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.PaymentMethodListItemState[] list;


    @Value
    public PaymentMethodListItemState[] items;

}
