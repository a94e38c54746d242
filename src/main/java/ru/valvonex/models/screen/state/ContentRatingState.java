/*
 * Holds five float ratings, two named for outside sources plus user, critics and average, and a
 * visibility flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentRatingState extends ScreenState {
    @Value public float kinopoiskRating;
    @Value public float imdbRating;
    @Value public float userRating;
    @Value public float criticsRating;
    @Value public float averageRating;
    @Value public boolean isVisible;
}
