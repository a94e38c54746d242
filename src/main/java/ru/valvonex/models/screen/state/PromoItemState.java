/*
 * Describes one promo entry in a section list: promo id, title, subtitle, image and trailer URLs,
 * button text, a favorite flag and a PosterFooter.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.processor.Value;

public final class PromoItemState extends SectionItemScreenState {
    @Value public String trailerUrl;

    @Value
    public int promoId;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public PosterFooter footer;

    @Value
    public String imageUrl;

    @Value
    public String buttonText;

    @Value
    public boolean isFavorite;
}
