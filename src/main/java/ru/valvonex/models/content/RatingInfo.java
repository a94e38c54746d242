/*
 * Holds a rating breakdown as floats for main, actors, director, story and pretty, plus the vote
 * count as an int.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class RatingInfo extends BaseValue {
    @Value(jsonKey = "main") public float main;
    @Value(jsonKey = "actors") public float actors;
    @Value(jsonKey = "director") public float director;
    @Value(jsonKey = "story") public float story;
    @Value(jsonKey = "pretty") public float pretty;
    @Value(jsonKey = "votes") public int votes;
}
