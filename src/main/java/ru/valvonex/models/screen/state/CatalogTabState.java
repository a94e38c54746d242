/*
 * Identifies one catalog tab by page, title and tab ids, plus its position.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CatalogTabState extends ScreenState {
    @Value public int pageId;
    @Value public int titleId;


    @Value public int tabId;
    @Value public int position;
}
