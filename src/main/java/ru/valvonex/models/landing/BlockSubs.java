/*
 * Plain data holder for one subscription row of a landing widget, with each field bound to its
 * annotated JSON key.
 */
package ru.valvonex.models.landing;

import ru.valvonex.processor.Value;

public class BlockSubs {
    @Value(jsonKey = "price")
    public String price;
    @Value(jsonKey = "icon_style")
    public String iconStyle;
    @Value(jsonKey = "subtitle")
    public String subtitle;
    @Value(jsonKey = "icon")
    public String icon;
}
