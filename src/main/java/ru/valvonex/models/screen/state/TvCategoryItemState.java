/*
 * Identifies one TV category by a numeric id and a display title.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvCategoryItemState extends ScreenState {

    @Value
    public int id;
    @Value
    public String title;
}
