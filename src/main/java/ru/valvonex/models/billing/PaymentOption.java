/*
 * Describes one way to pay for a purchase option: payment system key and method, prices, discount
 * details and the linked saved account. All of it is bound to JSON keys through @Value, with no
 * custom reading or writing. Prices here are kept as strings, unlike the float prices in
 * PaymentInfo.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public final class PaymentOption extends BaseValue {
    @Value(jsonKey = "ps_key")
    public PsKey psKey;
    @Value(jsonKey = "ps_method")
    public PsMethod psMethod;
    @Value(jsonKey = "ps_display_name")
    public String psDisplayName;
    @Value(jsonKey = "price")
    public String price;
    @Value(jsonKey = "user_price")
    public String userPrice;
    @Value(jsonKey = "currency")
    public String currency;
    /**
     * A whole-number percentage; a fractional value cannot be stored.
     */
    @Value(jsonKey = "discount_percent")
    public int discountPercent;
    @Value(jsonKey = "discount_program_finish_time")
    public String discountProgramFinishTime;
    @Value(jsonKey = "discount_program_title")
    public String discountProgramTitle;
    @Value(jsonKey = "purchase_params")
    public CustomParams purchaseParams;
    @Value(jsonKey = "cashback_price")
    public String cashbackPrice;
    @Value(jsonKey = "personal_account_price")
    public String personalAccountPrice;
    @Value(jsonKey = "payment_system_account")
    public PaymentSystemAccount paymentSystemAccount;
}
