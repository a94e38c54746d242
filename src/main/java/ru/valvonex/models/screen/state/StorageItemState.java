/*
 * Describes one storage entry: ids, a title and subtitle, a size string, and flags for enabled,
 * selected and removable.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StorageItemState extends ScreenState {
    @Value public int id;
    @Value public boolean isEnabled;
    @Value public boolean selected;
    @Value public java.lang.String subtitle;

    @Value
    public int itemId;

    @Value
    public String title;

    @Value
    public String size;

    @Value
    public boolean isSelected;

    @Value
    public boolean isRemovable;
}
