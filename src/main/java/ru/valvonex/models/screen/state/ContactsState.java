/*
 * Holds support contact details, email and phone, with visibility flags for email, phone, chat,
 * support and feedback.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContactsState extends ScreenState {

    @Value public String email;
    @Value public String phone;
    @Value public boolean isEmailVisible;
    @Value public boolean isPhoneVisible;
    @Value public boolean isChatVisible;
    @Value public boolean isSupportVisible;
    @Value public boolean isFeedbackVisible;
}
