/*
 * Describes one poll answer by an id, its text and a boolean other flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UnsubscribePollAnswerState extends ScreenState {

    @Value
    public int id;

    @Value
    public String text;

    @Value
    public boolean other;
}
