/*
 * Lists TV categories in two TvCategoryItemState arrays, categories and items, with the selected
 * and current entries kept as separate int indexes.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvCategoriesState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.TvCategoryItemState[] categories;
    @Value public int currentCategory;


    @Value
    public int selectedIndex;
    @Value
    public TvCategoryItemState[] items;
}
