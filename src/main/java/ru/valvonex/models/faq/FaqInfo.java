/*
 * FAQ response: a status string and the array of FAQ entries read from the "data" key.
 */
package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfo extends BaseValue {

    @Value(jsonKey = "status")
    public String status;

    @Value(jsonKey = "data")
    public FaqInfoDetail[] details;
}
