/*
 * Plain data holder for one list row of a landing widget, with each field bound to the JSON key in
 * its annotation.
 */
package ru.valvonex.models.landing;

import ru.valvonex.processor.Value;

public class BlockList {
    @Value(jsonKey = "subtitle")
    public String subtitle;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "icon_color")
    public String iconColor;
    @Value(jsonKey = "icon")
    public String icon;
}
