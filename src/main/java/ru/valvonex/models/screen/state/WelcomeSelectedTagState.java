/*
 * Holds the selected tags as an int array of ids; null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeSelectedTagState extends ScreenState {
    @Value
    public int[] tagIds;
}
