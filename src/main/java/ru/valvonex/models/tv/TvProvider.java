/*
 * Maps a provider's name and its logo images from JSON.
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvProvider extends BaseValue {
    @Value(jsonKey = "name")
    public String name;
    @Value(jsonKey = "logo")
    public TvImage[] logo;
}
