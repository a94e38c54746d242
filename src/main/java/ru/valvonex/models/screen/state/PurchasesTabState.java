package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PurchasesTabState extends TabScreenState {
    @Value
    public int count;

    @Value
    public int totalCount;

    /**
     * Active and inactive items live in separate arrays; both start null.
     */
    @Value
    public PurchaseItemState[] activeItems;

    @Value
    public int activeCount;

    @Value
    public PurchaseItemState[] inactiveItems;
}
