/*
 * One audio localization of a content item: language names, a title, the credits start time, a
 * forced-subtitles id, availability flags and the media files it offers. Localizations sort by
 * language.
 */
package ru.valvonex.models.files;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Localization extends BaseValue implements Comparable<Localization> {
    @Value public boolean isUnavailable;

    // lang
    @Value(jsonKey = "lang")
    public String lang;

    //lang_short_name
    @Value(jsonKey = "lang_short_name")
    public String langShortName;

    //localization_title
    @Value(jsonKey = "localization_title")
    public String localizationTitle;

    //credits_begin_time
    @Value(jsonKey = "credits_begin_time")
    public int creditsBeginTime;

    //forced_subs_id
    @Value(jsonKey = "forced_subs_id")
    public int forcedSubsId;

    @Value
    public boolean available;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Override
    public int compareTo(Localization another) {
        // Sorts ascending by lang, with null langs placed last: a null lang compared with "en"
        // gives 1, and two nulls compare as 0.
        return lang == null ? (another.lang == null ? 0 : 1) : (another.lang == null ? -1 : lang.compareTo(another.lang));
    }

}
