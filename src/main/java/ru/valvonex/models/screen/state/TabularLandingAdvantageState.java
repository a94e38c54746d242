/*
 * Describes one advantage row on a tabular landing: an icon by resource id or URL, title,
 * subtitle, description, footer, badge text and a highlight flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TabularLandingAdvantageState extends ScreenState {
    @Value
    public int iconResId;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public String description;

    @Value
    public String iconUrl;

    @Value
    public String footer;

    @Value
    public String badgeText;

    @Value
    public boolean isHighlighted;
}
