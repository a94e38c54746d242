/*
 * Wraps the array of page elements kept under the page_elements key.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class General extends BaseValue {

    @Value(jsonKey = "page_elements")
    public PageElement[] pageElements;
}
