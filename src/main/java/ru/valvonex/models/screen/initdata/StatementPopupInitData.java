/*
 * Holds the email address and text that a statement popup shows.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class StatementPopupInitData extends PopupScreenInitData {
    @Value public java.lang.String email;


    @Value public String text;
}
