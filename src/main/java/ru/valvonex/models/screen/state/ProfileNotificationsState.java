/*
 * Holds two profile notification flags: unread items present and enabled.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ProfileNotificationsState extends ScreenState {
    @Value public boolean hasUnread;

    @Value
    public boolean isEnabled;
}
