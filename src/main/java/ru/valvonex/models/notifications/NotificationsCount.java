/*
 * Holds the unread and total notification counts as ints read from JSON.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class NotificationsCount extends BaseValue {
    @Value(jsonKey = "unread")
    public int unread;
    @Value(jsonKey = "total")
    public int total;
}
