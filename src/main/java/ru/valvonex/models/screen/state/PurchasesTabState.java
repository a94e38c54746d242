/*
 * Extends TabScreenState with one tab's purchases: visible and hidden item arrays, active and
 * inactive item arrays, a page id and several counts.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PurchasesTabState extends TabScreenState {
    @Value public int hiddenPurchasesItemCount;
    @Value public ru.valvonex.models.screen.state.PurchaseItemState[] hiddenPurchasesItemStates;
    @Value public int pageId;
    @Value public ru.valvonex.models.screen.state.PurchaseItemState[] purchaseItemStates;
    @Value public int purchasesItemCount;

    /**
     * Counts are stored apart from the arrays and nothing here derives them from array lengths, so
     * they must be updated together with the arrays.
     */
    @Value
    public int count;

    @Value
    public int totalCount;

    @Value
    public PurchaseItemState[] activeItems;

    @Value
    public int activeCount;

    @Value
    public PurchaseItemState[] inactiveItems;
}
