/*
 * Lists creator items under a title, with an extra actors description text.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CreatorsState extends ScreenState {
    @Value public String actorsDescription;


    @Value public String title;
    @Value public CreatorItemState[] creators;
}
