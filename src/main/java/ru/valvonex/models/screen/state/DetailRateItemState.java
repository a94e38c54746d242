/*
 * Rating item state for a detail screen. Display fields such as name, background color, value and
 * weight sit beside the rating, the like and dislike counters, a rated flag and the user's own
 * rating.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DetailRateItemState extends ScreenState{
    @Value public int backgroundColor;
    @Value public int id;
    @Value public boolean isEnabled;
    @Value public String name;
    @Value public int value;
    @Value public int weight;


	@Value
	public int rating;
	
	@Value
	public String label;

	@Value
	public int likesCount;

	@Value
	public int dislikesCount;

	@Value
	public boolean rated;

	@Value
	public int userRating;

}
