/*
 * A popup notification model whose @Value fields bind JSON keys to text, display timing, delivery
 * codes and read state, an action with its parameters, and buttons. It can also carry a richer
 * VpkBody with an optional background image. Nested objects use the popupnotification classes
 * alongside Action, ActionParams and Control.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.processor.Value;

public class PopupNotification extends BaseValue {
    /**
     * This id is a String and is separate from notifyId below, which is an int read from the key
     * notify_id.
     */
    @Value(jsonKey = "id")
    public String notificationId;
    @Value(jsonKey = "message_type")
    public int messageType;
    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "icon")
    public PopupNotificationIcon icon;

    /**
     * startDatetime and validUntil are kept as raw long values, and nothing in this class checks
     * or converts them.
     */
    @Value(jsonKey = "start_datetime")
    public long startDatetime;

    @Value(jsonKey = "valid_until")
    public long validUntil;

    @Value(jsonKey = "places")
    public PopupNotificationPlace[] places; // Места в которых уведомление можно показать

    @Value(jsonKey = "read")
    public boolean read;


    /**
     * messageType and deliveryType stay raw ints, and nothing here maps them to named cases.
     */
    @Value(jsonKey = "delivery_type")
    public int deliveryType;

    @Value(jsonKey = "action")
    public Action action;

    @Value(jsonKey = "buttons")
    public Control[] buttons;

    @Value(jsonKey = "action_params")
    public ActionParams actionParams;

    @Value(jsonKey = "notify_id")
    public int notifyId;

    @Value(jsonKey = "campaign_id")
    public String campaignId;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    @Value(jsonKey = "communication_type")
    public String communicationType;

    @Value(jsonKey = "background_img")
    public VpkBackgroundImage backgroundImage;

    @Value(jsonKey = "body")
    public VpkBody body;
}
