/*
 * Describes one quality option with a title, a subtitle, and flags for HD, selected, enabled and a
 * subscribe button.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class QualityItemState extends ScreenState {
    @Value public boolean showSubscribeButton;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public boolean isSelected;

    @Value
    public boolean isHd;

    @Value
    public boolean isEnabled;
}
