/*
 * Data holder for a notification settings group: a title and description, plus an array of
 * NotificationsControlChannelData children.
 */
package ru.valvonex.models.notificationscontrol;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationsControlData extends BaseValue {
    @Value public int weight;

    @Value(jsonKey = "id")
    public int id = 0;

    @Value(jsonKey = "title")
    public String title = null;

    @Value(jsonKey = "description")
    public String description = null;

    /**
     * Child channels, one entry per array element in "children"; the field starts as null.
     */
    @Value(jsonKey = "children")
    public NotificationsControlChannelData[] children = null;

    @Value
    public int sortOrder;
}
