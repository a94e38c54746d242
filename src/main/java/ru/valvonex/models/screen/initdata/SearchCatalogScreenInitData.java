/*
 * Screen init data identifying a catalog by its int id.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class SearchCatalogScreenInitData extends ScreenInitData {
    @Value public int catalogId;
}
