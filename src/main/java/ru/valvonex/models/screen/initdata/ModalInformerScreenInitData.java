/*
 * Popup init data for a modal informer: its type, title, text, button count, content id and
 * payment data.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.constants.ModalInformerTypes;
import ru.valvonex.processor.Value;

public class ModalInformerScreenInitData extends PopupScreenInitData {
    @Value public int contentId;
    @Value public boolean isCompilation;
    @Value public ru.valvonex.constants.ModalInformerTypes modalInformerType;
    @Value public String parentUiId;
    @Value public String parentUiTitle;
    @Value public ru.valvonex.models.screen.initdata.SubscriptionPaymentData subscriptionPaymentData;

    @Value public int buttonCount;
    /**
     * Independent of the inherited cancelable, which the popup constructor sets true; this one
     * starts false.
     */
    @Value public boolean cancelable2;
    @Value public ModalInformerTypes type;
    @Value public String title;
    @Value public String text;
    @Value public SubscriptionPaymentData paymentData;
}
