/*
 * Holds two rating sets, ready and validation, each a RatingInfo.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Rating extends BaseValue {
    @Value(jsonKey = "ready") public RatingInfo ready;
    @Value(jsonKey = "validation") public RatingInfo validation;
}
