/*
 * Describes one subscription option: its period in months, the PurchaseOption behind it, prices as
 * display strings, a discount, trial days, bonus and note texts, and flags for current, selected,
 * recommended and auto-renew.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.processor.Value;

public class SubscriptionOptionState extends ScreenState {
    @Value public String bonus;
    @Value public String discountStr;
    @Value public boolean hasDiscount;
    @Value public int id;
    @Value public boolean isCurrent;
    @Value public boolean needUseSmallPriceFont;
    @Value public String note;
    @Value public String strikeOut;
    @Value public String subtitle;

    @Value
    public int periodMonths;

    @Value
    public PurchaseOption purchaseOption;

    @Value
    public String title;

    @Value
    public String price;

    @Value
    public String oldPrice;

    @Value
    public String pricePerMonth;

    /**
     * The int discount and discountStr are separate fields, and nothing here derives one from the
     * other.
     */
    @Value
    public int discount;

    @Value
    public String description;

    @Value
    public int trialDays;

    @Value
    public boolean isRecommended;

    @Value
    public boolean isSelected;

    @Value
    public String buttonText;

    @Value
    public boolean isAutoRenew;
}
