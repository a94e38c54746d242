/*
 * Holds everything an unsubscribe popup may show: title and subtitle, cashback percentages and
 * texts before and after, a date, feature arrays, and button, cancel, confirm, note and footer
 * texts. It also has flags for the close button, main button, features and loading. Several values
 * come with a matching has- or show- boolean, and each flag is stored apart from its value, so a
 * flag can be true while its value is null.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UnsubscribePopupState extends ScreenState {
    /**
     * java.lang.String is spelled out in full here but is the same type as the plain String used
     * further down.
     */
    @Value public java.lang.String cashbackDescription;
    @Value public java.lang.String cashbackPercentAfter;
    @Value public java.lang.String cashbackPercentBefore;
    @Value public java.lang.String cashbackPercentTextAfter;
    @Value public java.lang.String cashbackPercentTextBefore;
    @Value public java.lang.String date;
    @Value public boolean hasCashback;
    @Value public boolean hasDate;
    @Value public boolean hasSubscriptionFeatures;
    @Value public boolean hasTitle;
    /**
     * Uses the same element type as features, UnsubscribePopupSubscriptionFeatureState.
     */
    @Value public ru.valvonex.models.screen.state.UnsubscribePopupSubscriptionFeatureState[] subscriptionFeatures;


    @Value
    public String title;
    @Value
    public boolean showClose;
    @Value
    public String subtitle;
    @Value
    public boolean showButton;
    @Value
    public String buttonText;
    @Value
    public String cancelText;
    @Value
    public String confirmText;
    @Value
    public String note;
    @Value
    public String footer;
    @Value
    public boolean showFeatures;
    @Value
    public UnsubscribePopupSubscriptionFeatureState[] features;
    @Value
    public boolean loading;
}
