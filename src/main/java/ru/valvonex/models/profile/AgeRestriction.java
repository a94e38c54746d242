/*
 * A final model of one age restriction, made of an integer id and a display title.
 */
package ru.valvonex.models.profile;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AgeRestriction extends BaseValue {
    @Value(jsonKey = "id")
    public int ageRestrictionId;

    @Value(jsonKey = "title")
    public String title;
}
