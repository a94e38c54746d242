/*
 * Wraps the single integer the server returns under "result", used as a count of matching content.
 */
package ru.valvonex.models.filter;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ContentCount extends BaseValue<ContentCount> {
    @Value(jsonKey = "result")
    public int count;
}
