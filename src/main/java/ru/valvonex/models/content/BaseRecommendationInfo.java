/*
 * Base value type carrying a single recommendation id string mapped by @Value.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BaseRecommendationInfo extends BaseValue {

    @Value
    public String recommendationId;
}
