package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class PollScreenInitData extends PopupScreenInitData {
    @Value public String question;
    @Value public boolean anonymous;
    @Value public boolean answered;

    /**
     * Both bounds start at 0, and nothing in this class keeps minAnswers at or below maxAnswers.
     */
    @Value public int maxAnswers;
    @Value public int minAnswers;
    /**
     * Null until set. rating, timeout and answerCount also start at 0.
     */
    @Value public int[] selectedAnswers;
    @Value public int pollId;
    @Value public boolean multipleChoice;
    @Value public String comment;
    @Value public int rating;

    @Value public int timeout;
    @Value public int answerCount;
    @Value public String footer;
}
