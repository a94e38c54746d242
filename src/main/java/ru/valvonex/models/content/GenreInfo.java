/*
 * Describes a genre's branding as mapped from JSON and picks one branding entry as the selected
 * one when read. readJson does no parsing of its own; it only derives selectedBranding from the
 * branding array, so it depends on that array being filled by the time it runs.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class GenreInfo extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "id") public int genreInfoId;
    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "branding") public Branding[] branding = null;
    @Value public Branding selectedBranding = null;

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // A null or empty branding array leaves selectedBranding unchanged.
        if (!ArrayUtils.isEmptyArray(branding)) {
            selectedBranding = branding[0];
        }
    }

    @Override
    public void writeJson(JsonableWriter jw) throws JSONException {

    }
}
