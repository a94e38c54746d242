/*
 * Tab state that carries the array of episode states shown under it.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class EpisodesTabState extends TabScreenState{

	@Value
	public EpisodeState[] episodes;

}
