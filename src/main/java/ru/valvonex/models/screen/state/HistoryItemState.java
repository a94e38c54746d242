/*
 * Final history entry: item id, title, subtitle, details, image URL and date strings, with flags
 * for watched, selected, enabled and preloading.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class HistoryItemState extends ScreenState {
    @Value public String details;
    @Value public boolean isEnabled;
    @Value public boolean isPreloading;


    @Value
    public int itemId;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String imageUrl;

    @Value
    public String date;

    @Value
    public boolean watched;

    @Value
    public boolean selected;
}
