/*
 * Person state with a name, image and avatar URLs, and selected and loading flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PersonState extends ScreenState{
    @Value public String avatarUrl;
    @Value public boolean isLoading;


	@Value
	public String name;

	@Value
	public String imageUrl;

	@Value
	public boolean selected;

}
