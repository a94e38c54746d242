/*
 * Describes a tournament by id, name and a URL string from the hru key stored in humanReadableUrl,
 * along with three separate sets of background, logo and promo images; id starts at -1 when unset.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public final class Tournament extends BaseValue<Tournament> {

    @Value(jsonKey = "id")
    public int id = -1;
    @Value(jsonKey = "name")
    public String name;
    @Value(jsonKey = "hru")
    public String humanReadableUrl;
    @Value(jsonKey = "background_images")
    public PromoImage[] backgroundImages;
    @Value(jsonKey = "logo_images")
    public PromoImage[] logoImages;
    @Value(jsonKey = "promo_images")
    public PromoImage[] promoImages;
}
