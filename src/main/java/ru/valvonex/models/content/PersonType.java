/*
 * Holds a person type's id and title as mapped from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class PersonType {
    @Value(jsonKey = "id") public int personTypeId;
    @Value(jsonKey = "title") public String title;
}
