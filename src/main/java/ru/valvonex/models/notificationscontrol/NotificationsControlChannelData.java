/*
 * Data holder for one notification channel inside a NotificationsControlData group. It has
 * JSON-bound fields plus weight and sortOrder, which carry @Value without a jsonKey.
 */
package ru.valvonex.models.notificationscontrol;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationsControlChannelData extends BaseValue {
    @Value public int weight;

    @Value(jsonKey = "id")
    public int id = 0;

    @Value(jsonKey = "title")
    public String title = null;

    @Value(jsonKey = "type")
    public String type = null;

    @Value(jsonKey = "state")
    public String state = null;

    @Value
    public int sortOrder;
}
