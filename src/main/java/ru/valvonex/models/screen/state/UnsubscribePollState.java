/*
 * Holds an unsubscribe poll's title, subtitle and array of answer states, plus an allowOther flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UnsubscribePollState extends ScreenState {

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public UnsubscribePollAnswerState[] answers;

    @Value
    public boolean allowOther;

}
