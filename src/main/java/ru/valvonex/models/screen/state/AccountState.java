/*
 * Holds what an account screen displays: headings, button titles, informers, cashback texts and
 * profile details such as login, contacts, balance, tariff and payment method. Every field except
 * two flags is a String, so values such as balance and subscription date must already be formatted
 * as text when the state is built.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class AccountState extends ScreenState {
    @Value public String bottomButton1Title;
    @Value public String bottomButton2Title;
    @Value public String bottomInformer1;
    @Value public String bottomInformer2;
    @Value public String burnOutCashback;
    @Value public String cashbackDescription;
    @Value public String contentTitle;
    /**
     * Marks a cashback problem; it and autoRenew are the only non-String fields.
     */
    @Value public boolean hasProblemWithCashback;
    @Value public String middleButton1Title;
    @Value public String middleInformer1;
    @Value public String subtitle;
    @Value public String title;


    @Value public String login;
    @Value public String email;
    @Value public String phone;
    @Value public String name;
    @Value public String avatarUrl;
    @Value public String country;
    @Value public String currency;
    @Value public String balance;
    @Value public String tariff;
    /**
     * A display string, not a date type, so no date arithmetic is possible on it here.
     */
    @Value public String subscriptionDate;
    @Value public String paymentMethod;
    @Value public boolean autoRenew;
}
