/*
 * Describes a promotional broadcast item in a section: title, subtitle, description and image,
 * team and tournament logo URLs, live and tablet flags, and footer and badge models.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public class BroadcastPromoItemState extends SectionItemScreenState {
    @Value public boolean isTablet;
    /**
     * status has the PosterFooter type, like footer, and textBadge the TextBadge type, like badge.
     */
    @Value public ru.valvonex.models.screen.PosterFooter status;
    @Value public java.lang.String teamsLogoUrl;
    @Value public ru.valvonex.models.screen.TextBadge textBadge;
    @Value public java.lang.String tournamentLogoUrl;


    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    @Value public String description;
    @Value public PosterFooter footer;
    @Value public TextBadge badge;
    @Value public boolean isLive;
}
