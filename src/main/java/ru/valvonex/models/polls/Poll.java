/*
 * A poll bound through @Value to the JSON keys id, title and questions, which holds its
 * PollQuestion entries.
 */
package ru.valvonex.models.polls;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Poll extends BaseValue {

    @Value(jsonKey = "id")
    public int pollId;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "questions")
    public PollQuestion[] questions;
}
