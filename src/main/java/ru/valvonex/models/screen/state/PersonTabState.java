/*
 * One person tab: a title and its array of collection items.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PersonTabState extends ScreenState {

    @Value
    public CollectionItemState[] items;

    @Value
    public String title;
}
