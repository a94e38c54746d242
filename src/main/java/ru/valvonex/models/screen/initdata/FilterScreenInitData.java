/*
 * Popup init data carrying the catalog that a filter screen works on.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.processor.Value;

public class FilterScreenInitData extends PopupScreenInitData {
    @Value public CatalogInfo catalog;
}
