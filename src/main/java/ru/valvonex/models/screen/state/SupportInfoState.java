/*
 * Holds support contact state: a phone number and flags for chat, phone, email, dialing, loading
 * and visibility; phone and email availability start true.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SupportInfoState extends ScreenState {
    @Value public boolean canDial;
    @Value public boolean isLoading;
    @Value public boolean isVisible;

    @Value
    public String phone;

    @Value
    public boolean isChatAvailable;

    @Value
    public boolean isPhoneAvailable = true;

    @Value
    public boolean isEmailAvailable = true;
}
