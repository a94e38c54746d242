/*
 * Screen init data with two catalog fields, mCatalogInfo and catalog, set independently of each
 * other.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.processor.Value;

public class GenresScreenInitData extends ScreenInitData {
    @Value public ru.valvonex.models.content.CatalogInfo mCatalogInfo;

    @Value public CatalogInfo catalog;
}
