/*
 * Holds the title, message and button text of an account deletion popup.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DeleteAccountPopupScreenState extends ScreenState {
    @Value public String title;
    @Value public String message;
    @Value public String buttonText;
}
