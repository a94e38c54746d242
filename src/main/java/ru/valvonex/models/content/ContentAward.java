/*
 * Describes one award nomination for a piece of content: the award and nomination ids with their
 * titles, the year, whether it was won, and an int array under the persons key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentAward extends BaseValue {

    @Value(jsonKey = "award_id")
    public int awardId = 0;

    @Value(jsonKey = "award_title")
    public String awardTitle = null;

    @Value(jsonKey = "nomination_id")
    public int nominationId = 0;

    @Value(jsonKey = "nomination_title")
    public String nominationTitle = null;

    @Value(jsonKey = "is_winner")
    public boolean isWinner = false;

    @Value(jsonKey = "year")
    public int year = 0;

    @Value(jsonKey = "persons")
    public int[] persons = null;
}
