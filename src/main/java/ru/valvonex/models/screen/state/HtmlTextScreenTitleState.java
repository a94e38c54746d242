/*
 * Holds the title string for an HTML text screen.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class HtmlTextScreenTitleState extends ScreenState {

    @Value
    public String title;
}
