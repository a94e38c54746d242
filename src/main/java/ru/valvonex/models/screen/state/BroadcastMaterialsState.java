/*
 * Holds a broadcast's materials as EpisodeState arrays, kept in two fields of the same type.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastMaterialsState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.EpisodeState[] materials;


    @Value public EpisodeState[] episodes;
}
