/*
 * Value model for one data item: id, data type, title, duration and watch id, plus arrays of
 * PixelAudit entries and MediaFile files, all bound to JSON keys by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;

public final class AdditionalData extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "data_type")
    public String dataType;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "duration")
    public int duration;

    /**
     * The field is camelCase, but its JSON key is written watchid.
     */
    @Value(jsonKey = "watchid")
    public String watchId;

    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    @Value(jsonKey = "files")
    public MediaFile[] files;

}
