/*
 * Progress state of one download: total and downloaded sizes, an int progress, a status value, and
 * flags for paused, error, visible and cancellable, with title, subtitle and status texts. It also
 * implements UniquePositionState, so it can be passed where that interface is expected.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.DownloadStatusType;
import ru.valvonex.processor.Value;

public class DownloadProgressState extends ScreenState implements UniquePositionState {

	@Value
	public String title;

	@Value
	public int progress;

	@Value
	public int totalSize;

	@Value
	public int downloadedSize;

	@Value
	public DownloadStatusType status;

	@Value
	public boolean paused;

	@Value
	public String statusText;

	@Value
	public boolean hasError;

	@Value
	public boolean visible;

	@Value
	public String subtitle;
	
	@Value
	public boolean cancellable;
}
