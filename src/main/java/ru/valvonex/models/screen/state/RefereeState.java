/*
 * Holds a referee entry with a name, a code, and visibility and active flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RefereeState extends ScreenState {
    @Value public boolean isVisible;
    @Value public String name;

    @Value
    public String code;

    @Value
    public boolean isActive;
}
