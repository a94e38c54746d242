/*
 * One episode row on the series download start screen, with texts, an int progress, a badge and a
 * selected flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public class DownloadStartSerialEpisodeState extends ScreenState {

	@Value
	public boolean selected;

	@Value
	public String title;

	@Value
	public String subtitle;

	@Value
	public String size;

	@Value
	public String date;

	@Value
	public int progress;

	/**
	 * Defaults to -1 instead of the Java default of 0 when no id is assigned.
	 */
	@Value
	public long episodeId = -1;
	
	@Value
	public TextBadge badge;

}
