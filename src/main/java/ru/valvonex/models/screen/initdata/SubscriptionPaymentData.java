/*
 * Groups the details of a subscription payment: content, object and subscription ids, affiliate,
 * bundle, promo and renewal flags, a duration and two purchase options. Unlike the init data
 * classes beside it, it extends no base class.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.processor.Value;

public class SubscriptionPaymentData {
    @Value public int contentId;
    @Value public boolean isAffiliate;
    @Value public boolean isBundle;
    /**
     * Declared with its fully qualified type name, which is the same PurchaseOption type as the
     * imported one used by purchaseOption.
     */
    @Value public ru.valvonex.models.billing.PurchaseOption startPurchaseOption;
    @Value public int subscriptionId;


    @Value public int objectId;
    @Value public int duration;
    @Value public ObjectType objectType;
    @Value public boolean promoApplied;
    @Value public boolean renewable;
    @Value public PurchaseOption purchaseOption;
}
