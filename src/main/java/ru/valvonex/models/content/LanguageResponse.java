/*
 * Builds a list of Language objects from a JSON object whose keys are numeric ids and whose values
 * are names.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.utils.ParseUtils;

public class LanguageResponse extends BaseValue implements CustomJsonable {
    private Collection<Language> languages;

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        languages = new ArrayList<>();
        int language;
        // Each key of the reader becomes one Language, in the order the reader yields the keys;
        // the list is replaced on every read, not appended to.
        for (String key : reader) {
            // Example: key "5" with value "English" yields a Language with languageId 5 and name
            // "English".
            language = ParseUtils.tryParseInt(key);
            languages.add(new Language(language, reader.getString(key)));
        }
    }

    @Override
    public void copyFrom(Object source) {

    }

    @Override
    public void writeJson(JsonableWriter jw) throws JSONException {

    }
}
