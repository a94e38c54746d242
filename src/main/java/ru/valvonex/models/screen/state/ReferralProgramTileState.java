/*
 * Holds a single visibility flag for a referral program tile.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ReferralProgramTileState extends ScreenState {
    @Value
    public boolean isVisible;
}
