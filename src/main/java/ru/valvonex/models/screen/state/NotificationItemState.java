/*
 * Final notification entry: ids, title, text, date and image URL, with flags for pinned and
 * clickable. It stores the read state twice, as read and isRead.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class NotificationItemState extends ScreenState {
    @Value public boolean isClickable;
    @Value public boolean isRead;
    @Value public int uniqueId;


	@Value
	public int id;

	@Value
	public boolean read;

    @Value
    public String title;

	@Value
	public String text;

    @Value
    public String date;

    @Value
    public boolean pinned;

    @Value
    public String imageUrl;
}
