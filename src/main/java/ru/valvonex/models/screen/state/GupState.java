/*
 * Screen state with title, subtitle, button and subscription-options texts. It holds a
 * SubscriptionState and a ProductOptionsState twice each, under short and long field names, and
 * each pair is two separate fields.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class GupState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.ProductOptionsState productOptionsState;
    @Value public String subscriptionOptionsDescription;
    @Value public String subscriptionOptionsTitle;
    @Value public ru.valvonex.models.screen.state.SubscriptionState subscriptionState;


	@Value
	public SubscriptionState subscription;

	@Value
	public ProductOptionsState options;

	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
    public String buttonText;

}
