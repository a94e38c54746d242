/*
 * Describes one purchase in a purchases list: ids, texts, image, date, price with currency, an int
 * status and footer style, and flags for hidden, refundable, active and action button.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class PurchaseItemState extends ScreenState {
    @Value public String details;
    @Value public int footerStyle;
    @Value public String footerText;
    @Value public String imageUrl;
    @Value public boolean isHidden;
    @Value public boolean showActionButton;
    @Value public String subtitle;
    @Value public int uniqueId;

    @Value
    public int purchaseId;

    @Value
    public String title;

    @Value
    public String description;

    @Value
    public String date;

    @Value
    public String price;

    @Value
    public String currency;

    /**
     * Status and footerStyle are plain ints; this class defines no constants for their allowed
     * values.
     */
    @Value
    public int status;

    @Value
    public boolean isRefundable;

    @Value
    public boolean isActive;
}
