/*
 * Holds the title string for a semantic search header.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SemanticSearchHeaderState extends ScreenState {
    @Value
    public String title;
}
