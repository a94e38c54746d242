/*
 * Registers the one field handler for BroadcastChannelLogoItemState. The JSON key "imageUrl" fills
 * the logoUrl field, which is parsed from JSON, copied between instances and written to and read
 * from a parcel as a string. The value is interned whenever it is non-null.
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
import ru.valvonex.models.screen.state.BroadcastChannelLogoItemState;

public final class BroadcastChannelLogoItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new BroadcastChannelLogoItemState every time, ignoring cls, through an unchecked
     * cast.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BroadcastChannelLogoItemState();
    }

    /**
     * Allocates a typed array of size null slots. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BroadcastChannelLogoItemState[size];
    }

    /**
     * Adds the single entry. Calling fill again replaces it rather than duplicating it.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The JSON key is "imageUrl", but the Java field it fills is logoUrl, so the key and the
        // field name cannot be changed independently without breaking the mapping.
        to.put("imageUrl", new JacksonJsoner.FieldInfo<BroadcastChannelLogoItemState, String>() {
                    @Override
                    public void copyField(final BroadcastChannelLogoItemState to, final BroadcastChannelLogoItemState from) {
                        to.logoUrl = from.logoUrl;
                    }

                    @Override
                    public void parseJsonField(final BroadcastChannelLogoItemState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Null results from a JSON null or a non-scalar token are kept as null and
                        // not interned.
                        object.logoUrl = parser.getValueAsString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BroadcastChannelLogoItemState object,
                                              final Parcel parcel) {
                        // Fills logoUrl from the parcel. It must stay a string read, to match the
                        // writeString in writeToParcel.
                        object.logoUrl = parcel.readString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BroadcastChannelLogoItemState object,
                                               final Parcel parcel) {
                        // Writes the possibly null string, and readString on the other side
                        // returns it in the same form.
                        parcel.writeString(object.logoUrl);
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
