/*
 * Describes one bank card for display: a long id, number, holder, expiry and type strings, and
 * default and expired flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BankCardState extends ScreenState {

    @Value public long cardId;
    @Value public String number;
    @Value public String holder;
    @Value public String expiry;
    @Value public boolean isDefault;
    @Value public boolean isExpired;
    @Value public String type;
}
