/*
 * A section list item that carries one preset search query string.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class SearchPresetItemState extends SectionItemScreenState {
    @Value
    public String presetQuery;
}
