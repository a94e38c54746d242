package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

/**
 * Balance and subscriptionDate are held as strings, so nothing here parses them.
 */
public class AccountState extends ScreenState {

    @Value public String login;
    @Value public String email;
    @Value public String phone;
    @Value public String name;
    @Value public String avatarUrl;
    @Value public String country;
    @Value public String currency;
    @Value public String balance;
    @Value public String tariff;
    @Value public String subscriptionDate;
    @Value public String paymentMethod;
    @Value public boolean autoRenew;
}
