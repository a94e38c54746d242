/*
 * Final notifications list state with visible and scroll flags. It holds two NotificationItemState
 * arrays, items and states, and keeps the loading and empty flags under two names each.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class NotificationsState extends ScreenState {
    @Value public boolean canScroll;
    @Value public boolean isEmpty;
    @Value public boolean isLoading;
    @Value public ru.valvonex.models.screen.state.NotificationItemState[] states;


	@Value
	public boolean loading;

	@Value
	public boolean empty;

	@Value
	public boolean visible;

	@Value
	public NotificationItemState[] items;
}
