/*
 * Data holder for one feature item of a landing widget. Each public field is filled from the JSON
 * key named in its @Value annotation, including a nested LandingImage icon.
 */
package ru.valvonex.models.landing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BlockFeature extends BaseValue{
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "subtitle")
    public String subtitle;
    @Value(jsonKey = "additional_icon_image")
    public LandingImage additionalIconImage;
    @Value(jsonKey = "additional_icon_design_system")
    public String additionalIconDesignSystem;
    @Value(jsonKey = "with_subscription")
    public String withSubscription;
    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;
}
