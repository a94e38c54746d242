/*
 * One notification topic with id, order, weight, title and description. It holds channel states
 * for push, email and sms, with separate enabled and has-channel flags, and none of these flags is
 * derived from the channel fields here.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class NotificationTopicState extends ScreenState {
    @Value public boolean hasEmailChannel;
    @Value public boolean hasSmsChannel;
    @Value public ru.valvonex.models.screen.state.NotificationChannelState smsChannel;
    @Value public int weight;


    @Value
    public int id;

    @Value
    public String title;

    @Value
    public int order;

    @Value
    public String description;

    @Value
    public NotificationChannelState pushChannel;

    @Value
    public NotificationChannelState emailChannel;

    @Value
    public boolean pushEnabled;

    @Value
    public boolean emailEnabled;

}
