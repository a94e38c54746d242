/*
 * One answer option, linked to its question by questionId, with its own id, answer text and an
 * integer weight.
 */
package ru.valvonex.models.polls;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PollAnswer extends BaseValue {

    @Value(jsonKey = "question_id")
    public int questionId;

    @Value(jsonKey = "id")
    public int answerId;

    @Value(jsonKey = "answer")
    public String answerText;

    @Value(jsonKey = "weight")
    public int weight;
}
