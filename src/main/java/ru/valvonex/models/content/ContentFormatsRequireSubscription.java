/*
 * Holds four text values mapped from JSON that name a language and a localization: the language,
 * its short name, the localization title and a self name, each starting as null.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ContentFormatsRequireSubscription extends BaseValue {

    @Value(jsonKey = "lang")
    public String lang = null;

    @Value(jsonKey = "lang_short_name")
    public String langShortName = null;

    @Value(jsonKey = "localization_title")
    public String localizationTitle = null;

    @Value(jsonKey = "selfname")
    public String selfName = null;
}
