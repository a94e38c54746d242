/*
 * Tells the mapping layer how to create StatementInputInitialState objects and arrays, and how to
 * handle their one string field, inputText. fill registers a single handler under "inputText" that
 * copies the reference between objects, reads the value from the current JSON token or from a
 * Parcel, and writes it back with writeString. Non-null text is interned on both read paths, so
 * equal inputs share one String.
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
import ru.valvonex.models.screen.state.StatementInputInitialState;

public final class StatementInputInitialStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned unchanged; StageTournamentStateObjectMap returns the same value.
        return 1195259493;
    }

    /**
     * Every call creates a new StatementInputInitialState regardless of type; a caller expecting
     * another class fails where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StatementInputInitialState();
    }

    /**
     * Array slots start null; count 0 gives an empty array.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StatementInputInitialState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("inputText", new JacksonJsoner.FieldInfo<StatementInputInitialState, java.lang.String>() {

            @Override
            public void copyField(final StatementInputInitialState to, final StatementInputInitialState from) {
                to.inputText = from.inputText;
            }

            @Override
            public void parseJsonField(final StatementInputInitialState object, final JsonParser jp, final JsonNode root) throws IOException {
                // A JSON null or a non-scalar token yields null, and a scalar such as true becomes
                // the text "true".
                object.inputText = jp.getValueAsString();
                if (object.inputText != null) object.inputText = object.inputText.intern();
            }

            @Override
            public void readFromParcel(final StatementInputInitialState object, final Parcel in) {
                object.inputText = in.readString();
                // Skipping intern on null avoids a NullPointerException when the Parcel holds a
                // null string.
                if (object.inputText != null) object.inputText = object.inputText.intern();
            }

            @Override
            public void writeToParcel(final StatementInputInitialState object, final Parcel out) {
                out.writeString(object.inputText);
            }
        });
    }
}
