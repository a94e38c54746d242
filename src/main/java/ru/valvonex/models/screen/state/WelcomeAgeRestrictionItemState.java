/*
 * Describes one age restriction choice by id, title and age limit.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeAgeRestrictionItemState extends ScreenState {

    @Value
    public int id;
    @Value
    public String title;
    /**
     * Starts at -1, so an item with no limit set differs from a limit of 0.
     */
    @Value
    public int ageLimit = -1;
}
