/*
 * Carries one flag that tells whether content is loading.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentLoadingState extends ScreenState {

    @Value public boolean isLoading;
}
