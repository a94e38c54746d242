/*
 * Wraps an array of SearchPresetItemState entries for search presets.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SearchPresetsState extends ScreenState {
    @Value
    public SearchPresetItemState[] presets;
}
