/*
 * Holds the original poster images of a landing collection item, read from the "poster_originals"
 * key.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.Image;
import ru.valvonex.processor.Value;

public class MultiPageLandingCollectionItem extends BaseValue<MultiPageLandingCollectionItem> {
    @Value(jsonKey = "poster_originals")
    public Image[] posterOriginals;
}
