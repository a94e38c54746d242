/*
 * Screen init data with a query and a separate voice query string.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class SemanticSearchScreenInitData extends ScreenInitData {
    @Value public String query;
    @Value public String voiceQuery;

}
