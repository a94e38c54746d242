package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

/**
 * Combines every sub-state of the broadcast info block; any of them can be null.
 */
public class BroadcastInfoState extends ScreenState {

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
     * Holds both a list of channel logos and a single logo, each in its own field.
     */
    @Value public BroadcastChannelsLogosState channelsLogos;
    @Value public BroadcastChannelLogoState channelLogo;
}
