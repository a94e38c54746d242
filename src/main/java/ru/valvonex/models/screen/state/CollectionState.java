/*
 * Holds a collection's title, subtitle, action URL, item count and expanded flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CollectionState extends ScreenState {

    @Value public String title;
    @Value public String subtitle;
    @Value public String actionUrl;
    @Value public int count;
    @Value public boolean isExpanded;
}
