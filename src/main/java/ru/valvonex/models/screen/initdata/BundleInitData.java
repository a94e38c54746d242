/*
 * Screen init data carrying a single collection description.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.processor.Value;

public class BundleInitData extends ScreenInitData {

    @Value public CollectionInfo collection;

}
