/*
 * Popup init data recording whether the flow came from registration or from profile creation.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class ProfileOnBoardingScreenInitData extends PopupScreenInitData {
    @Value public From from;

    public enum From {
        REGISTER,
        CREATE_PROFILE
    }
}
