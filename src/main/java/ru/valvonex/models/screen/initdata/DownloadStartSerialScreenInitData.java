/*
 * Popup init data with content and a season number.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Season;
import ru.valvonex.processor.Value;

public class DownloadStartSerialScreenInitData extends PopupScreenInitData {
    @Value public IContent content;
    @Value public int seasonNumber;
    @Deprecated @Value public Season[] seasons;
}
