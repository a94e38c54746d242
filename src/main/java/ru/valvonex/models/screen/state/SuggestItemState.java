/*
 * Describes one search suggestion: ids, query, title, subtitle, text and highlighted text, a
 * category, a URL and an icon name.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SuggestItemState extends ScreenState {
    @Value public String iconName;
    @Value public int id;
    @Value public String query;
    @Value public String subtitle;
    @Value public String title;

    @Value
    public int itemId;

    @Value
    public String text;

    @Value
    public String highlightedText;

    @Value
    public String category;

    @Value
    public String url;
}
