/*
 * Wraps the init data of another screen, which may be any ScreenInitData subtype.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class ParentalGateInitData extends ScreenInitData {

    @Value public ScreenInitData nextScreen;

}
