/*
 * Binds the single JSON key "text" to BroadcastDescriptionState's description field. The field is
 * parsed, copied and parcelled as a string and interned after each read when non-null.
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
import ru.valvonex.models.screen.state.BroadcastDescriptionState;

public final class BroadcastDescriptionStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a fresh BroadcastDescriptionState regardless of cls, cast unchecked to the caller's
     * type.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BroadcastDescriptionState();
    }

    /**
     * Makes a BroadcastDescriptionState array of length size, filled with null. A negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BroadcastDescriptionState[size];
    }

    /**
     * Registers one entry. put overwrites it if fill runs again on the same map.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The JSON key "text" fills the field description, so the two names differ and must be
        // kept in step.
        to.put("text", new JacksonJsoner.FieldInfo<BroadcastDescriptionState, String>() {
                    @Override
                    public void copyField(final BroadcastDescriptionState to, final BroadcastDescriptionState from) {
                        to.description = from.description;
                    }

                    @Override
                    public void parseJsonField(final BroadcastDescriptionState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // getValueAsString yields null for a JSON null or a container and text for
                        // any scalar, so a number such as 7 becomes "7".
                        object.description = parser.getValueAsString();
                        if (object.description != null) {
                            object.description = object.description.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BroadcastDescriptionState object,
                                              final Parcel parcel) {
                        // Fills description from the parcel, mirroring the writeString in
                        // writeToParcel.
                        object.description = parcel.readString();
                        if (object.description != null) {
                            object.description = object.description.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BroadcastDescriptionState object,
                                               final Parcel parcel) {
                        // Writes the description as a string, possibly null. This is the only
                        // value this handler adds to the parcel.
                        parcel.writeString(object.description);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant. Several other maps in this package return the same value.
     */
    @Override
    public int getBaseCount() {
        return 1195259493;
    }
}
