/*
 * Holds one tab of a player problem report: a title, a selection flag, an optional free-text
 * description with its visibility flag, and arrays of problem items.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PlayerProblemTabState extends TabScreenState {
    @Value public boolean isOtherDescriptionVisible;
    @Value public String otherDescription;
    @Value public ru.valvonex.models.screen.state.PlayerProblemItemState[] problems;

    @Value
    public PlayerProblemItemState[] problemItems;

    @Value
    public boolean isSelected2;

    @Value
    public String title;
}
