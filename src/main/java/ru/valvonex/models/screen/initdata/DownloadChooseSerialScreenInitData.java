/*
 * Reuses all download-choice fields unchanged and adds only an empty nested SeasonData class.
 */
package ru.valvonex.models.screen.initdata;

public class DownloadChooseSerialScreenInitData extends DownloadChooseScreenInitData {
    public static class SeasonData {
    }
}
