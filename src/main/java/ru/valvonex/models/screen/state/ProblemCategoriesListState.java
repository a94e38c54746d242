/*
 * Lists problem categories as item arrays, with a loading flag and an expanded flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ProblemCategoriesListState extends ScreenState {
    @Value public boolean isLoading;
    @Value public ru.valvonex.models.screen.state.ProblemCategoryItemState[] items;

    @Value
    public ProblemCategoryItemState[] categories;

    /**
     * Starts true, so a newly built list counts as expanded until a caller clears it.
     */
    @Value
    public boolean isExpanded = true;
}
