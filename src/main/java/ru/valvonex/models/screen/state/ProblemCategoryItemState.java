/*
 * Describes one problem category entry: an icon given by name or resource id, ids, a title, an
 * item count and a description.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ProblemCategoryItemState extends ScreenState {
    @Value public String iconName;
    @Value public int iconRes;
    @Value public int id;

    @Value
    public String title;

    @Value
    public int categoryId;

    @Value
    public int itemCount;

    /**
     * Starts as an empty string rather than null.
     */
    @Value
    public String description = "";
}
