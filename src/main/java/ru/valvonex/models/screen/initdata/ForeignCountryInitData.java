/*
 * Screen init data holding one country string, null until set.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class ForeignCountryInitData extends ScreenInitData {
    @Value public String country;
}
