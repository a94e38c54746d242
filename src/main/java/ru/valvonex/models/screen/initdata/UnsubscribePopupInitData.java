/*
 * Feeds an unsubscribe popup its title and message, the target subscription id, an embedded poll
 * and the id of the chosen reason.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class UnsubscribePopupInitData extends PopupScreenInitData {

    @Value public String title;
    @Value public String message;
    @Value public int subscriptionId;
    @Value public PollScreenInitData poll;
    @Value public int reasonId;
}
