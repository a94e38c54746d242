/*
 * Maps a TV category JSON object onto fields, with the "hru" key landing in slug and priority kept
 * as a plain int.
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvCategory extends BaseValue {
    @Value(jsonKey = "id")
    public int categoryId;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "hru")
    public String slug;
    @Value(jsonKey = "priority")
    public int priority;
}
