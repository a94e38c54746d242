/*
 * Final paged screen state: a title, a selected index, loading and visible flags, plus arrays of
 * block states and tab states.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class PagesScreenState extends ScreenState {

    @Value
    public int selectedIndex;

    @Value
    public String title;

    @Value
    public boolean loading;

    @Value
    public boolean visible;

    @Value
    public BlockState[] blocks;

    @Value
    public TabScreenState[] tabs;
}
