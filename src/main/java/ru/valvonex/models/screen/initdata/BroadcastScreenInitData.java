/*
 * Final screen init data bundling broadcast info, its stream status and an informer.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.broadcast.BroadcastStreamStatus;
import ru.valvonex.models.screen.LandingInformerModel;
import ru.valvonex.processor.Value;

public final class BroadcastScreenInitData extends ScreenInitData {
    @Value public BroadcastInfo broadcastInfo;
    @Value public BroadcastStreamStatus streamStatus;
    /**
     * Two informers compare equal when their title, subtitle and buttonText match.
     */
    @Value public LandingInformerModel informer;
}
