package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.processor.Value;

public class GenresScreenInitData extends ScreenInitData {
    /**
     * Same catalog field as FilterScreenInitData, but on a non-popup screen.
     */
    @Value public CatalogInfo catalog;
}
