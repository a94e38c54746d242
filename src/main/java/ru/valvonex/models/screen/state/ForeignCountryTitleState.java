/*
 * Holds one title string, marked @Value, for the foreign-country screen.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ForeignCountryTitleState extends ScreenState {

	@Value
	public String title;

}
