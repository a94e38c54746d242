/*
 * A top-level wrapper whose polls key maps to an array of Poll.
 */
package ru.valvonex.models.polls;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Polls extends BaseValue {

    @Value(jsonKey = "polls")
    public Poll[] polls;

}
