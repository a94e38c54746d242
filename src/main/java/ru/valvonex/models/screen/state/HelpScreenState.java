/*
 * Help screen state made of a FAQ section state and a chat state.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class HelpScreenState extends ScreenState {

    @Value
    public FAQState faq;

    @Value
    public PyrusChatState chat;
}
