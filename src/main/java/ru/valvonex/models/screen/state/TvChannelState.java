/*
 * Describes a TV channel as a section item. It adds title, subtitle, logo, image URL, stream URL,
 * id, description, current content text and progress, plus flags for paid, live, favourite and
 * adult.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelState extends SectionItemScreenState {
    @Value public String currentContentText;
    @Value public String imageUrl;
    @Value public boolean isPaid;
    @Value public boolean live;
    @Value public int progress;
    @Value public String subtitle;


    @Value
    public String title;

    @Value
    public String logo;

    @Value
    public String url;

    /**
     * This field hides the id inherited from SectionItemScreenState, so code that reads id through
     * a SectionItemScreenState reference sees the parent's field, not this one.
     */
    @Value
    public int id;

    @Value
    public String description;

    @Value
    public boolean favorite;

    @Value
    public boolean adult;
}
