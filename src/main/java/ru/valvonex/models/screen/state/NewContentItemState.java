/*
 * Final new-content entry in a section list with a title, subtitle and image URL.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class NewContentItemState extends SectionItemScreenState {

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String imageUrl;
}
