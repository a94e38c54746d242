package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class OtherBundlesState extends ScreenState {

    /**
     * The bundles array is null until it is assigned.
     */
    @Value
    public OtherBundleState[] bundles;

}
