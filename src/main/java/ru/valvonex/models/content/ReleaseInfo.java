/*
 * Holds the bounds of a release date interval as raw strings from JSON, unparsed.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ReleaseInfo extends BaseValue {
    @Value(jsonKey = "date_interval_min") public String dateIntervalMin;
    @Value(jsonKey = "date_interval_max") public String dateIntervalMax;
}
