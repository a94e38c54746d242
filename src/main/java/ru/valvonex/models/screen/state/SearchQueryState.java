/*
 * Holds the search query text, which starts null, with a voice flag and an int source.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class SearchQueryState extends ScreenState {
    @Value
    public String query = null;

    @Value
    public boolean isVoice;

    @Value
    public int source;
}
