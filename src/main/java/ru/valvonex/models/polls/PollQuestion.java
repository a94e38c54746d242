/*
 * One poll question, linked to its poll by pollId, carrying its own id, text, integer weight and
 * PollAnswer options.
 */
package ru.valvonex.models.polls;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PollQuestion extends BaseValue {

    @Value(jsonKey = "poll_id")
    public int pollId;

    @Value(jsonKey = "id")
    public int questionId;

    @Value(jsonKey = "question")
    public String text;

    @Value(jsonKey = "answers")
    public PollAnswer[] answers;

    @Value(jsonKey = "weight")
    public int weight;

}
