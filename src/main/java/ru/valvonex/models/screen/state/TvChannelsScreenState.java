/*
 * Keeps the categories state for the TV channels screen in two fields, categoriesState and
 * categories, with a current category position and a selected position that starts at 0.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelsScreenState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.TvCategoriesState categoriesState;
    @Value public int currentCategoryPosition;


    @Value
    public TvCategoriesState categories;
    @Value
    public int selectedPosition = 0;
}
