/*
 * Image entry of a promo, holding its URL and content format string.
 */
package ru.valvonex.models.promo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoImage extends BaseValue {
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "content_format")
    public String contentFormat;
}
