/*
 * Final compact promo entry in a section list: title, image URL, icon resource id and age rating.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class MiniPromoItemState extends SectionItemScreenState {
    @Value public int ageRating;


    @Value
    public int iconResId;

    @Value
    public String title;

    @Value
    public String imageUrl;
}
