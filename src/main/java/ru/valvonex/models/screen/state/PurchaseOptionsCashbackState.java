/*
 * Holds two cashback strings for purchase options, an informer and a text.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PurchaseOptionsCashbackState extends ScreenState {
    @Value public String cashbackInformer;

    @Value
    public String cashbackText;
}
