/*
 * Screen init data giving a profile position and an age as plain ints.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class AdultProfileInitData extends ScreenInitData {
    @Value public int profilePos;

    @Value public int age;
}
