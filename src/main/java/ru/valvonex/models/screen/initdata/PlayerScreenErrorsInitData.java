/*
 * Screen init data describing a player error: titles, message, content, an error code and a screen
 * type.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class PlayerScreenErrorsInitData extends ScreenInitData {
    @Value public String errorDescription;
    @Value public String errorTitle;

    @Value public String title;
    @Value public String message;
    @Value public IContent content;
    @Value public int errorCode = 0;
    /**
     * Defaults to DEFAULT, so it is non-null unless explicitly set to null.
     */
    @Value public ScreenType screenType = ScreenType.DEFAULT;

    public enum ScreenType {
        DEFAULT,
        CONNECTION_PROBLEM,
        OFFLINE_ERROR
    }
}
