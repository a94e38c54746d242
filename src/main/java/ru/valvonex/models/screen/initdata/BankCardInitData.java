/*
 * Screen init data identifying one card by a long id.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class BankCardInitData extends ScreenInitData {
    @Value public long cardId;
}
