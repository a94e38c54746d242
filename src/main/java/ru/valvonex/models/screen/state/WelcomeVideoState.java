/*
 * Carries the URL of a welcome video; null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeVideoState extends ScreenState {
    @Value
    public String url;
}
