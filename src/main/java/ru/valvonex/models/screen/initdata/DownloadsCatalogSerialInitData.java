/*
 * Screen init data giving a compilation id and a content id, both 0 unless set.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class DownloadsCatalogSerialInitData extends ScreenInitData {
    @Value public int compilationId;

    @Value public int contentId;
}
