/*
 * Data holder for one section of a landing page, bound field by field to the JSON keys in its
 * annotations. Its content comes from nested objects: LandingWidget entries and several
 * LandingImage values.
 */
package ru.valvonex.models.landing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LandingBlock extends BaseValue {
    @Value(jsonKey = "block_type")
    public String blockType;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "subtitle")
    public String subtitle;
    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;
    /**
     * Nested widgets in JSON array order; each widget carries its own WidgetType.
     */
    @Value(jsonKey = "widgets")
    public LandingWidget[] widgets;
    @Value(jsonKey = "main_text")
    public String mainText;
    /**
     * Numeric block id, read as an int rather than a string.
     */
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;
    @Value(jsonKey = "background_image_narrow")
    public LandingImage backgroundImageNarrow;
    @Value(jsonKey = "main_icon_image")
    public LandingImage mainIconImage;
    @Value(jsonKey = "additional_icon_image")
    public LandingImage additionalIconImage;
    @Value(jsonKey = "additional_icon_design_system")
    public String additionalIconDesignSystem;
    /**
     * Holds the with/without-subscription text pair under the same JSON keys that BlockFeature
     * uses.
     */
    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;
    @Value(jsonKey = "with_subscription")
    public String withSubscription;
    @Value(jsonKey = "disclaimer")
    public String disclaimer;
    @Value(jsonKey = "hru")
    public String hru;
}
