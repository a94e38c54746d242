/*
 * Screen init data with a page id and a page number, both ints.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class PagesScreenInitData extends ScreenInitData {
    @Value public int pageId;

    @Value public int page;
}
