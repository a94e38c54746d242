/*
 * JSON result whose credits flag says whether credits exist, false by default.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BillingCredits extends BaseValue {
    @Value(jsonKey = "credits")
    public boolean hasCredits = false;

}
