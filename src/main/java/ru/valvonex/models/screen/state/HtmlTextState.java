/*
 * HTML text screen state with title, text, description and footer strings and an image base URL.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class HtmlTextState extends ScreenState{
    @Value public String description;
    @Value public String htmlImageBaseUrl;


    @Value
    public String title;

    @Value
    public String text;

	@Value
	public String footer;

}
