/*
 * Final genre entry in a section list with a title, an image URL and an icon name.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class GenreItemState extends SectionItemScreenState {
    @Value public String iconName;


    @Value
    public String title;

    @Value
    public String imageUrl;

}
