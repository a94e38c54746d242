/*
 * Holds the values for a landing block that offers two subscriptions and a bundle. Each
 * subscription has its own icon, icon style, price and subtitle. The block also keeps a bundle
 * price, an old price and a currency symbol, next to generic text, image, button, link and colour
 * fields. Every field carries the @Value annotation and the class has no logic, so all values are
 * set from outside.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TabularLandingSubBenefitState extends ScreenState {
    /**
     * Prices are plain strings, so no arithmetic or currency formatting happens in this class.
     */
    @Value public String bundlePrice;
    @Value public String currencySymbol;
    @Value public String firstSubscriptionIcon;
    @Value public String firstSubscriptionIconStyle;
    @Value public String firstSubscriptionPrice;
    @Value public String firstSubscriptionSubtitle;
    @Value public String oldPrice;
    @Value public String secondSubscriptionIcon;
    @Value public String secondSubscriptionIconStyle;
    @Value public String secondSubscriptionPrice;
    @Value public String secondSubscriptionSubtitle;


    @Value
    public String title;
    @Value
    public String subtitle;
    @Value
    public String description;
    @Value
    public String iconUrl;
    @Value
    public String imageUrl;
    @Value
    public String buttonText;
    @Value
    public String buttonAction;
    @Value
    public String footnote;
    @Value
    public String badge;
    @Value
    public String tag;
    @Value
    public String link;
    @Value
    public String color;
}
