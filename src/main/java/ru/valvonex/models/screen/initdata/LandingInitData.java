/*
 * Popup init data for a landing screen: titles, content and section ids, the origin as a
 * ChatInitData.From, and payment data.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class LandingInitData extends PopupScreenInitData {
    @Value public String contentType;
    @Value public boolean isForSubscribers;
    @Value public boolean isStartPopup;
    @Value public String parentUiId;
    @Value public String parentUiTitle;
    @Value public int siteSection;
    @Value public ru.valvonex.models.screen.initdata.SubscriptionPaymentData subscriptionPaymentData;

    @Value public String title;

    @Value public String subtitle;

    @Value public boolean autoRedirect;

    /**
     * Initialized to false, the same as Java's default, so dropping the initializer changes
     * nothing.
     */
    @Value public boolean showDialog = false;

    @Value public ChatInitData.From from;

    @Value public int position;

    @Value public int contentId;

    @Value public String source;

    /**
     * Separate from subscriptionPaymentData above, although both share a type.
     */
    @Value public SubscriptionPaymentData paymentData;
}
