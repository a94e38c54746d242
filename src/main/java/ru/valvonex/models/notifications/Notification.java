/*
 * Data holder for one user notification, with fields bound to their annotated JSON keys. Identity
 * is based only on the string id: equals and hashCode ignore every other field. This lets sets and
 * maps treat two copies with the same id as one notification, even if their read flag or text
 * differ.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Notification extends BaseValue {
    @Value(jsonKey = "id")
    public String id;
    @Value(jsonKey = "delivery_type")
    public int deliveryType;
    @Value(jsonKey = "message_type")
    public int messageType;
    /**
     * The start and end times are longs; this class does not convert them.
     */
    @Value(jsonKey = "start_datetime")
    public long startDatetime;
    @Value(jsonKey = "valid_until")
    public long validUntil;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "text")
    public String text;
    @Value(jsonKey = "img")
    public String img;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "action")
    public Action action;
    @Value(jsonKey = "action_params")
    public ActionParams actionParams;
    @Value(jsonKey = "notify_id")
    public int notifyId;
    @Value(jsonKey = "read")
    public boolean read;

    @Override
    public boolean equals(Object o) {
        // Needs a non-null id on the compared object, because id.equals is called on it.
        return o instanceof Notification
                && ((Notification) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes. Needs id to be non-null.
        return id.hashCode();
    }
}
