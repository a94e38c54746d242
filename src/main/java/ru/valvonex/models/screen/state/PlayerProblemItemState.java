/*
 * One player problem option with an int id and code and name and message strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PlayerProblemItemState extends ScreenState {
    @Value public int id;
    @Value public String name;


    @Value
    public int code;

    @Value
    public String message;

}
