package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class PurchaseItemState extends ScreenState {
    @Value
    public int purchaseId;

    @Value
    public String title;

    @Value
    public String description;

    @Value
    public String date;

    /**
     * Price and currency are kept as separate strings; nothing here parses them.
     */
    @Value
    public String price;

    @Value
    public String currency;

    @Value
    public int status;

    @Value
    public boolean isRefundable;

    @Value
    public boolean isActive;
}
