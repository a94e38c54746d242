/*
 * Data holder for one subscription shown on a landing page, bound to its annotated JSON keys. It
 * reuses LandingImage for its backgrounds and PageElement from the billing models for page
 * content. It also carries purchase and activity flags and an array of SubscriptionBadge entries.
 */
package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.processor.Value;

public class LandingSubscription extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    /**
     * subscriptionId is a separate key from id, so the two may differ.
     */
    @Value(jsonKey = "subscription_id")
    public int subscriptionId;
    @Value(jsonKey = "icon")
    public String icon;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;
    @Value(jsonKey = "page_elements")
    public PageElement[] pageElements;
    /**
     * These four flags are read straight from JSON booleans; nothing in this class derives them.
     */
    @Value(jsonKey = "purchasable")
    public boolean purchasable;
    @Value(jsonKey = "subscription_active")
    public boolean subscriptionActive;
    @Value(jsonKey = "is_bundle")
    public boolean isBundle;
    @Value(jsonKey = "is_affiliate")
    public boolean isAffiliate;
    @Value(jsonKey = "badges")
    public SubscriptionBadge[] badges;
    /**
     * The wide and narrow "gup" backgrounds are two separate LandingImage objects, separate again
     * from background_image.
     */
    @Value(jsonKey = "gup_background_wide")
    public LandingImage gupBackgroundWide;
    @Value(jsonKey = "gup_background_narrow")
    public LandingImage gupBackgroundNarrow;
}
