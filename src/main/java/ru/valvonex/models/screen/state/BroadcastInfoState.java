/*
 * Aggregates the sub-states of a broadcast's information view: title, poster and background
 * images, tournament stage, start time, description, place, referee, materials and channel logos.
 * Each part is its own state object from this package, so each can be built and replaced without
 * touching the others.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastInfoState extends ScreenState {
    /**
     * The fields with fully qualified type names cover the same parts as the short-named fields
     * below; for example, broadcastBackgroundState and background are both ImageState.
     */
    @Value public ru.valvonex.models.screen.state.ImageState broadcastBackgroundState;
    @Value public ru.valvonex.models.screen.state.BroadcastDescriptionState broadcastDescriptionState;
    @Value public ru.valvonex.models.screen.state.BroadcastMaterialsState broadcastMaterialsState;
    @Value public ru.valvonex.models.screen.state.BroadcastStartTimeState broadcastStartTimeState;
    @Value public ru.valvonex.models.screen.state.BroadcastChannelLogoState channelLogoState;
    @Value public ru.valvonex.models.screen.state.BroadcastChannelsLogosState channelsLogosState;
    @Value public ru.valvonex.models.screen.state.PlaceState placeState;
    @Value public ru.valvonex.models.screen.state.RefereeState refereeState;
    @Value public ru.valvonex.models.screen.state.StageTournamentState stageTournamentState;
    /**
     * teamsLogoState reuses ImageState, the same type as poster and background.
     */
    @Value public ru.valvonex.models.screen.state.ImageState teamsLogoState;
    @Value public ru.valvonex.models.screen.state.TitleState titleState;


    /**
     * Each type here matches one of the fully qualified fields above, such as title and
     * titleState.
     */
    @Value public TitleState title;
    @Value public ImageState poster;
    @Value public ImageState background;
    @Value public StageTournamentState stage;

    @Value public BroadcastStartTimeState startTime;
    @Value public BroadcastDescriptionState description;

    @Value public PlaceState place;
    @Value public RefereeState referee;
    @Value public BroadcastMaterialsState materials;

    /**
     * channelsLogos holds an array of logo items, while channelLogo holds one logo URL.
     */
    @Value public BroadcastChannelsLogosState channelsLogos;
    @Value public BroadcastChannelLogoState channelLogo;
}
