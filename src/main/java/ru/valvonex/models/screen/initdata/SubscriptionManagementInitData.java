/*
 * Passes the single subscription id that a subscription management screen opens with.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class SubscriptionManagementInitData extends ScreenInitData {

    @Value public int subscriptionId;
}
