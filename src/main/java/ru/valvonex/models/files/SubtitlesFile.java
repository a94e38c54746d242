/*
 * A subtitles track file with language, description, name and forced flags, sorted by description
 * and resolved to a subtitle-specific format.
 */
package ru.valvonex.models.files;

import ru.valvonex.models.format.Subtitles;
import ru.valvonex.processor.Value;

public class SubtitlesFile extends ContentFile implements Comparable<SubtitlesFile> {
    @Value public boolean isUnavailable;
    @Value public String localPath;

    @Value(jsonKey = "lang")
    public String lang;

    @Value(jsonKey = "lang_short_name")
    public String langShortName;

    @Value(jsonKey = "description")
    public String description;

    @Value
    public String name;

    @Value
    public boolean forced;

    @Override
    public int compareTo(SubtitlesFile another) {
        // Ascending by description with nulls last, for example "English" sorts before null.
        return description == null ? (another.description == null ? 0 : 1) : (another.description == null ? -1 : description.compareTo(another.description));
    }

    /**
     * Narrows the inherited return type by resolving contentFormat through
     * Subtitles.findSubtitles.
     */
    @Override
    public Subtitles getFormat() {
        return Subtitles.findSubtitles(contentFormat);
    }
}
