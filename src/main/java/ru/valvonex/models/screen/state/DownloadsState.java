/*
 * Downloads settings state: the downloads size as a long with its title, free space as a long, a
 * storage path and flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DownloadsState extends ScreenState{
    @Value public long downloadsSize;
    @Value public String downloadsSizeTitle;
    @Value public boolean hasDownloads;


	@Value
	public boolean wifiOnly;

	@Value
	public long freeSpace;

	@Value
	public String path;

}
