/*
 * Holds a subscription screen: title, subtitle, price and renewal date, primary and alternative
 * PsMethod payment methods, a bank card, payment icons, a Balance, and availability and status
 * flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.billing.PsIcons;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.user.Balance;
import ru.valvonex.processor.Value;

public class SubscriptionState extends ScreenState {
    @Value
    public boolean isPaymentAvailable;

    @Value
    public boolean isRenewable;

    @Value
    public boolean isCancellable;

    @Value
    public boolean isTrial;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String price;

    @Value
    public boolean isLoading;

    @Value
    public PsMethod paymentMethod;

    @Value
    public PsMethod alternativePaymentMethod;

    @Value
    public BankCardState bankCard;

    @Value
    public String renewalDate;

    @Value
    public PsIcons paymentIcons; // иконки способов оплаты

    @Value
    public Balance balance;

    @Value
    public boolean isBalanceVisible;

    @Value
    public boolean isPromoApplied;

    @Value
    public boolean isChangeAllowed;

    @Value
    public boolean isUpgradeAvailable;

    /**
     * Nested enum with three choices for a subscription option: buy new, change the option, or
     * change it and renew.
     */
    public static enum SubscriptionOptionsAction {
        BUY_NEW,
        CHANGE_OPTION,
        CHANGE_OPTION_AND_RENEW
    }

    /**
     * Auto-renewal starts enabled, unlike every other flag in this class, which starts false.
     */
    @Value
    public boolean isAutoRenewEnabled = true;
}
