package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PaymentMethodState extends ScreenState{

    @Value
    public BankCardState card;

	/**
	 * type is a plain int, and its values are not constrained here.
	 */
	@Value
	public int type;

	@Value
	public String title;

	@Value
	public int iconResId;
}
