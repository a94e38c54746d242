/*
 * Payment method state with a BankCardState under two names, an int type, a title, an icon
 * resource id, and a subscription id and count.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PaymentMethodState extends ScreenState{
    @Value public ru.valvonex.models.screen.state.BankCardState cardState;
    @Value public int subscriptionCount;
    @Value public int subscriptionId;


    @Value
    public BankCardState card;

	@Value
	public int type;

	@Value
	public String title;

	@Value
	public int iconResId;
}
