package ru.valvonex.models.tv;

import ru.valvonex.processor.Value;

/**
 * Представление для попапа с информацией о началии трансляции
 */
public class BroadcastNotStartedPopup {
    @Value public java.lang.String gameStartTime;
    @Value public ru.valvonex.models.tv.TvChannel tvChannel;


    /**
     * Both fields are filled by the value processor with no explicit JSON key, so the field names
     * themselves are the keys.
     */
    @Value
    public TvChannel channel;

    @Value
    public String message;

}
