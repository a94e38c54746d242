/*
 * Groups the base and user price ranges with their currency and an integer discount;
 * PurchaseOption reads userPrice.min to order options.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public final class PriceRanges extends BaseValue {

    @Value(jsonKey = "price")
    public Price price;
    @Value(jsonKey = "currency")
    public String currency;
    @Value(jsonKey = "user_price")
    public Price userPrice;
    @Value(jsonKey = "discount_on_cheapest_price")
    public int discountOnCheapestPrice;
}
