/*
 * One widget inside a LandingBlock, modelled as a single class for every widget kind. Its type
 * field holds a WidgetType, while the other fields are bound to their annotated JSON keys. Each
 * kind appears to fill its own subset of fields, such as features, list elements or subscriptions.
 */
package ru.valvonex.models.landing;

import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LandingWidget extends BaseValue {
    /**
     * Parsed into the WidgetType enum by matching the JSON string against each constant's token.
     */
    @Value(jsonKey = "type")
    public WidgetType type;
    @Value(jsonKey = "id")
    public int id;
    /**
     * Bound to the camel-case key "uiType", unlike the snake_case keys around it.
     */
    @Value(jsonKey = "uiType")
    public String uiType;
    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;
    @Value(jsonKey = "hru")
    public String hru;
    @Value(jsonKey = "action")
    public Action action;
    /**
     * Kept as its own JSON flag, separate from whether action is present.
     */
    @Value(jsonKey = "has_action")
    public boolean hasAction;
    @Value(jsonKey = "action_params")
    public ActionParams actionParams;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "caption")
    public String caption;
    /**
     * Nested item arrays: features, listElements and subs each hold a different landing item
     * class.
     */
    @Value(jsonKey = "features")
    public BlockFeature[] features;
    @Value(jsonKey = "text")
    public String text;
    @Value(jsonKey = "color")
    public String color;
    @Value(jsonKey = "list_elements")
    public BlockList[] listElements;
    @Value(jsonKey = "icon")
    public String icon;
    @Value(jsonKey = "subs")
    public BlockSubs[] subs;
    @Value(jsonKey = "subtitle")
    public String subtitle;
    @Value(jsonKey = "old_price")
    public String oldPrice;
    @Value(jsonKey = "bundle_price")
    public String bundlePrice;
    @Value(jsonKey = "currency_symbol")
    public String currencySymbol;
}
