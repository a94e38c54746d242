/*
 * Notification settings state that holds the array of topic states.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class NotificationsSettingsState extends ScreenState {

    @Value
    public NotificationTopicState[] topics;
}
