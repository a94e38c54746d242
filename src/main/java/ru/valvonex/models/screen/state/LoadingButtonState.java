/*
 * Two loading flags for a button, loading and isShowLoader.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LoadingButtonState extends ScreenState {
    @Value public boolean isShowLoader;


    @Value
    public boolean loading;
}
