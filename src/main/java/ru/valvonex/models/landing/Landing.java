/*
 * Root of a landing page model: a title and identifier, plus an ordered array of LandingBlock
 * entries read from the "blocks" key.
 */
package ru.valvonex.models.landing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Landing extends BaseValue {
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;
    @Value(jsonKey = "blocks")
    public LandingBlock[] blocks;
}
