/*
 * Modal informer state with title, subtitle, text, description, image URL, button and cancel
 * texts, and flags for cancelable, visible, icon display, button display and whether a
 * subscription is needed. Button labels appear as both buttonText and buttonTitle.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ModalInformerState extends ScreenState {
    @Value public String buttonTitle;
    @Value public String description;
    @Value public boolean isShowButton;
    @Value public boolean isShowButtonTitle;
    @Value public boolean isSubscriptionNeeded;
    @Value public String subtitle;


    @Value
    public String title;

    @Value
    public String text;

    @Value
    public String buttonText;

    @Value
    public String cancelText;

    @Value
    public String imageUrl;

    @Value
    public boolean cancelable;

    @Value
    public boolean visible;

    @Value
    public boolean showIcon;

}
