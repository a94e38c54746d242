/*
 * Screen init data identifying a profile by two separate long ids.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class EditProfileInitData extends ScreenInitData {
    @Value public long profileUid;

    @Value public long profileId;
}
