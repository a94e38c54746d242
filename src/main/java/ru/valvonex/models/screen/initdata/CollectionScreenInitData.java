/*
 * Screen init data with two independently set collection descriptions, a flag to load collection
 * info and a header flag.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.processor.Value;

public class CollectionScreenInitData extends ScreenInitData {
    @Value public ru.valvonex.models.content.CollectionInfo collectionInfo;
    @Value public boolean isNeedLoadCollectionInfo;

    @Value public boolean showHeader;
    @Value public CollectionInfo collection;
}
