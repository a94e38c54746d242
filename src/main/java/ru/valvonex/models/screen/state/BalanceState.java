/*
 * Shows a balance and its currency as text with a title and subtitle; the history option starts
 * true, while the bonus and top-up flags start false.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BalanceState extends ScreenState {

    @Value public String balance;
    @Value public String currency;
    @Value public String title;
    @Value public String subtitle;
    @Value public boolean hasBonus;
    @Value public boolean showTopUp;
    @Value public boolean showHistory = true;
}
