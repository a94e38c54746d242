/*
 * Holds a title and a body text as two @Value string fields of a screen state.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DescriptionState extends ScreenState{

	@Value
	public String title;

	@Value
	public String text;

}
