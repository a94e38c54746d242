/*
 * Combines a bundle list state and a purchase options state, so both travel in one screen state
 * object.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RecyclerWithPurchaseState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.BundleRecyclerState bundleRecyclerState;
    @Value public ru.valvonex.models.screen.state.PurchaseOptionsState purchaseOptionsState;

    @Value
    public BundleRecyclerState recycler;

    @Value
    public PurchaseOptionsState purchaseOptions;
}
