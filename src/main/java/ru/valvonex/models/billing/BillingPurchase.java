/*
 * Response of a purchase request mapped from JSON: status and bonus status as tokenized enums,
 * purchase and credit ids, a redirect URL and a cashback string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class BillingPurchase extends BaseValue {
    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    @Value(jsonKey = "purchase_id")
    public int purchaseId;

    @Value(jsonKey = "credit_id")
    public int creditId;

    @Value(jsonKey = "redirect_url")
    public String redirectUrl;

    @Value(jsonKey = "bonus_status")
    public BillingBonusStatus bonusStatus;

    @Value(jsonKey = "cashback")
    public String cashback;
}
