/*
 * Base for items that carry an availability flag and a restriction string mapped from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Restrictable extends BaseValue {
    @Value(jsonKey = "available") public boolean available;
    @Value(jsonKey = "restricted") public String restricted;

    public boolean isSubscriptionRestricted() {
        // Calling equals on the literal makes a null restricted value give false.
        return "subscription".equals(restricted);
    }
}
