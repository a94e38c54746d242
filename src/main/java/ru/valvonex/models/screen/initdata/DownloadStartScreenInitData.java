/*
 * Popup init data holding one content item.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class DownloadStartScreenInitData extends PopupScreenInitData {

    @Value public IContent content;

}
