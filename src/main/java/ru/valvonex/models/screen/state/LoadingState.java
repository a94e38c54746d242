/*
 * Two loading flags, loading and isLoading, each marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LoadingState extends ScreenState {
    @Value public boolean isLoading;


    @Value
    public boolean loading;

}
