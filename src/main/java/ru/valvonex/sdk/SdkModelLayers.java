/*
 * IviSdk.init creates these model layers in this order and passes them to EventBus.initialize.
 */
package ru.valvonex.sdk;

import ru.valvonex.adv.AdvLayer;
import ru.valvonex.sdk.player.IviPlayerModel;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.tools.EventBus;

public class SdkModelLayers {
    public static EventBus.ModelLayerInterface[] layers = {
            new IviPlayerModel(),
            new StatisticsLayer(),
            new AdvLayer()
    };
}
