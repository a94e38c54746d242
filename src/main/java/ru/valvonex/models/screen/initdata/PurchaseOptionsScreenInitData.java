/*
 * Screen init data for purchase options: an item id and title, content id, item type, origin and
 * an action.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.actions.content.OpenPurchaseOptionsScreenAction;
import ru.valvonex.processor.Value;

public class PurchaseOptionsScreenInitData extends ScreenInitData {
    @Value public int itemId;
    @Value public String itemTitle;

    @Value public OpenPurchaseOptionsScreenAction action;

    @Value public int contentId;
    @Value public ItemType itemType;
    @Value public String title;
    @Value public ChatInitData.From from;

    /**
     * Distinguishes a whole content item from a single season.
     */
    public enum ItemType {
        CONTENT,
        SEASON
    }
}
