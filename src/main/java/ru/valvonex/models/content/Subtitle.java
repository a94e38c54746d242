/*
 * Subtitle track record mapped from JSON, with restriction state inherited from Restrictable;
 * VideoDescriptor builds these from stored subtitle files and converts them back.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class Subtitle extends Restrictable {
    @Value public String localPath;


    @Value
    public String name;
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "localization_type")
    public LocalizationType localizationType;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "force")
    public boolean force;
    @Value(jsonKey = "subtitle_type")
    public LocalizationType subtitleType;
    @Value(jsonKey = "comment")
    public String comment;
}
