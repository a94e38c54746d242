/*
 * UI control from JSON: an action with its parameters, a caption and a groot_identifier string.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Control extends BaseValue {

    @Value(jsonKey = "action")
    public Action action;

    @Value(jsonKey = "action_params")
    public ActionParams actionParams;

    @Value(jsonKey = "caption")
    public String caption;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

}
