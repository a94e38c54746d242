/*
 * Popup init data for a poll: question and answer ids, selected answers, answer limits, flags,
 * rating, comment, timeout, and campaign and subscription details.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class PollScreenInitData extends PopupScreenInitData {
    /**
     * The int arrays stay null until assigned, while every int and boolean field here defaults to
     * 0 or false.
     */
    @Value public int[] answerIds;
    @Value public int campaignId;
    @Value public boolean isPayWall;
    @Value public boolean isRebilling;
    @Value public int orderId;
    @Value public String otherAnswerText;
    @Value public int questionId;
    @Value public boolean randomize;
    @Value public int slide;
    /**
     * Kept as a string, not a parsed time.
     */
    @Value public String subscriptionFinishTime;
    @Value public int subscriptionId;
    @Value public String type;

    @Value public String question;
    @Value public boolean anonymous;
    @Value public boolean answered;

    @Value public int maxAnswers;
    @Value public int minAnswers;
    @Value public int[] selectedAnswers;
    @Value public int pollId;
    @Value public boolean multipleChoice;
    @Value public String comment;
    @Value public int rating;

    @Value public int timeout;
    @Value public int answerCount;
    @Value public String footer;
}
