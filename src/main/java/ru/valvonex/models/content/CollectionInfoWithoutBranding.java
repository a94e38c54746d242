/*
 * Carries a collection's core fields read from JSON: id, title, abstract text, paid types, catalog
 * count, poster, background color, images, purchase flag and restriction level. It has no branding
 * field, and unlike CollectionInfo it defines no equals or hashCode, so two instances compare by
 * reference.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Подборка без баннеров.
 */
public class CollectionInfoWithoutBranding extends BaseValue {

    @Value(jsonKey = "id")
    public int collectionId = 0;

    @Value(jsonKey = "title")
    public String title = null;

    @Value(jsonKey = "abstract")
    public String abstractText = null;

    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] contentPaidTypes = null;

    @Value(jsonKey = "catalog_count")
    public int catalogCount;

    @Value(jsonKey = "poster")
    public Image poster = null;

    @Value(jsonKey = "background_color")
    public String backgroundColor = null;

    @Value(jsonKey = "images")
    public Image[] images = null;

    @Value(jsonKey = "purchasable")
    public boolean purchasable = false;

    @Value(jsonKey = "restrict")
    public int restrict = 0;
}
