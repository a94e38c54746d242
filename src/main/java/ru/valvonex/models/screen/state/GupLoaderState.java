/*
 * Loading flag with text and message strings for the loader.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class GupLoaderState extends ScreenState {
    @Value public String message;


	@Value
	public boolean loading;

	@Value
	public String text;
}
