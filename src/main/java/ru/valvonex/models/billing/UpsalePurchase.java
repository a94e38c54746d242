/*
 * One entry of PurchaseOption.upsalePurchases; its object id is a string, unlike PurchaseOption's
 * int objectId.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public class UpsalePurchase extends BaseValue {
    @Value(jsonKey = "object_id")
    public String objectId;
    @Value(jsonKey = "id")
    public String id;
    @Value(jsonKey = "object_title")
    public String objectTitle;
}
