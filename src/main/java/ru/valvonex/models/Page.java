/*
 * Page of content blocks, with optional tabs, background images and grootParams, mapped from JSON
 * through @Value keys. It counts as empty only when it has no blocks.
 */
package ru.valvonex.models;

import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Page extends BaseValue<Page>  {

    @Value(jsonKey = "id")
    public int pageId;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "blocks")
    public Block[] blocks;

    @Value(jsonKey = "limit")
    public int limit;

    @Value(jsonKey = "tabs")
    public PageTab[] tabs;

    @Value(jsonKey = "background_images")
    public PromoImage[] backgroundImages;

    @Value(jsonKey = "groot_params")
    public GrootParams grootParams;

    @Value(jsonKey = "category_id")
    public int categoryId;

    /**
     * A null or zero-length blocks array makes the page empty, even if it has a title, tabs or
     * images.
     */
    @Override
    public boolean isEmptyValue() {
        return ArrayUtils.isEmptyArray(blocks);
    }
}
