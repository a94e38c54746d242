/*
 * Groups persons under an id and title; the persons array starts null.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PersonsPack extends BaseValue {
    @Value(jsonKey = "id") public int packId = 0;
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "persons") public Person[] persons = null;
}
