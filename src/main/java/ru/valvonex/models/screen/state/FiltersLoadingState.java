/*
 * One loading flag for filters, marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FiltersLoadingState extends ScreenState {

	@Value
	public boolean loading;

}
