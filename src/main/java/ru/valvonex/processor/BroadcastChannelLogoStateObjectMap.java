/*
 * Handles the lone "imageUrl" JSON key for BroadcastChannelLogoState, storing it in logoUrl. The
 * value is parsed, copied and parcelled as a string and interned when non-null.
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
import ru.valvonex.models.screen.state.BroadcastChannelLogoState;

public final class BroadcastChannelLogoStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Always hands back a new BroadcastChannelLogoState, cast unchecked to T, whatever class is
     * requested.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BroadcastChannelLogoState();
    }

    /**
     * Produces a BroadcastChannelLogoState array with size null elements. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BroadcastChannelLogoState[size];
    }

    /**
     * Registers one entry. A repeated call replaces it through put.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The key "imageUrl" maps onto the differently named field logoUrl.
        to.put("imageUrl", new JacksonJsoner.FieldInfo<BroadcastChannelLogoState, String>() {
                    @Override
                    public void copyField(final BroadcastChannelLogoState to, final BroadcastChannelLogoState from) {
                        to.logoUrl = from.logoUrl;
                    }

                    @Override
                    public void parseJsonField(final BroadcastChannelLogoState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // A string token gives its text, a JSON null or a container gives null,
                        // and other scalars give their textual form.
                        object.logoUrl = parser.getValueAsString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BroadcastChannelLogoState object,
                                              final Parcel parcel) {
                        // Fills logoUrl from the parcel. The matching writeString is in
                        // writeToParcel below.
                        object.logoUrl = parcel.readString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BroadcastChannelLogoState object,
                                               final Parcel parcel) {
                        // The value is written as a string, possibly null, and is the only data
                        // this handler puts in the parcel.
                        parcel.writeString(object.logoUrl);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant, unrelated to the field entry registered above.
     */
    @Override
    public int getBaseCount() {
        return 1195259493;
    }
}
