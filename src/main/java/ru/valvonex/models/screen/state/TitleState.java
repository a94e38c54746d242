/*
 * Carries a single title string for a screen element; null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TitleState extends ScreenState {

    @Value
    public String title;
}
