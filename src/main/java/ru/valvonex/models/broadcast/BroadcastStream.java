/*
 * Holds a broadcast id with its live streams, pixel audit entries and a watch id string.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.processor.Value;

public class BroadcastStream extends BaseValue {

    /**
     * Defaults to 0 when unset, unlike the -1 used by BroadcastInfo.
     */
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "streams")
    public LiveStream[] streams;

    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    @Value(jsonKey = "watchid")
    public String watchId;
}
