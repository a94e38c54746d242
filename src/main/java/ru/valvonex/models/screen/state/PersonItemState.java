/*
 * Final person entry in a section list with name, title, secondary title, role, image URL and
 * birth date strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class PersonItemState extends SectionItemScreenState {
    @Value public String secondaryTitle;
    @Value public String title;


    @Value
    public String name;

    @Value
    public String role;

    @Value
    public String imageUrl;
    
    @Value
    public String birthDate;
}
