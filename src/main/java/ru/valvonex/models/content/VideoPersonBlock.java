/*
 * Titled, described block of catalogue cards mapped from JSON by id, title, description and
 * catalogue keys, with no behavior of its own.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoPersonBlock extends BaseValue {
    @Value(jsonKey = "id")
    public int id = 0;
    @Value(jsonKey = "title")
    public String title = null;
    @Value(jsonKey = "description")
    public String description = null;
    @Value(jsonKey = "catalogue")
    public CardlistContent[] catalogue = null;

}
