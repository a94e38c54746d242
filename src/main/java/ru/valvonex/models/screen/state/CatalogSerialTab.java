/*
 * A catalog tab for a serial's episodes: two arrays of DownloadStartSerialEpisodeState, an empty
 * flag, and flags for finding downloads, going to the serial, showing seasons, expanding and
 * downloading.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CatalogSerialTab extends TabScreenState {
    @Value public boolean empty;
    @Value public boolean isFindDownloadsVisible;
    @Value public boolean isGoSerialVisible;
    @Value public ru.valvonex.models.screen.state.DownloadStartSerialEpisodeState[] items;


    @Value public boolean isSeasonsVisible;
    @Value public boolean isExpanded;
    @Value public boolean isDownloading;
    @Value public DownloadStartSerialEpisodeState[] episodes;
}
