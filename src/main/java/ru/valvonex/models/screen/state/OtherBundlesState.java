/*
 * Holds two OtherBundleState arrays, bundles and otherBundles, that are set apart from each other.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class OtherBundlesState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.OtherBundleState[] otherBundles;


    @Value
    public OtherBundleState[] bundles;

}
