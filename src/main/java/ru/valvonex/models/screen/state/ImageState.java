/*
 * Screen state that holds one image URL string, marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ImageState extends ScreenState {
	@Value
	public String url;
}
