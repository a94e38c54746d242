/*
 * Screen init data carrying one query string, null until set.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class SearchInitData extends ScreenInitData {
    @Value public String query;
}
