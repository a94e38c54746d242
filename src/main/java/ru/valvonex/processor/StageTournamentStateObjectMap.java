/*
 * Tells the mapping layer how to create StageTournamentState objects and arrays, and how to handle
 * their single string field, text. fill registers one handler under the key "text" that copies the
 * reference between objects, reads it from the current JSON token or a Parcel, and writes it back
 * with writeString. Every non-null text read in is interned, so equal values share one String.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.StageTournamentState;

public final class StageTournamentStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is; StatementInputInitialStateObjectMap and
        // StatementPopupInitDataObjectMap return the same value.
        return 1195259493;
    }

    /**
     * Ignores type and always returns a new StageTournamentState via an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StageTournamentState();
    }

    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StageTournamentState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("text", new JacksonJsoner.FieldInfo<StageTournamentState, java.lang.String>() {

            @Override
            public void copyField(final StageTournamentState to, final StageTournamentState from) {
                to.text = from.text;
            }

            @Override
            public void parseJsonField(final StageTournamentState object, final JsonParser jp, final JsonNode root) throws IOException {
                // A JSON number or boolean arrives as its text, while a JSON null or an object or
                // array start gives null.
                object.text = jp.getValueAsString();
                if (object.text != null) object.text = object.text.intern();
            }

            @Override
            public void readFromParcel(final StageTournamentState object, final Parcel in) {
                object.text = in.readString();
                // Null is passed through without interning, matching the JSON path above.
                if (object.text != null) object.text = object.text.intern();
            }

            @Override
            public void writeToParcel(final StageTournamentState object, final Parcel out) {
                out.writeString(object.text);
            }
        });
    }
}
