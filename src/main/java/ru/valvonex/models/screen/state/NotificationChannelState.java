/*
 * One notification channel with an int id and importance plus title, description and hint texts.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class NotificationChannelState extends ScreenState {

    @Value
    public int id;

    @Value
    public int importance;

    @Value
    public String title;

    @Value
    public String description;

    @Value
    public String hint;
}
