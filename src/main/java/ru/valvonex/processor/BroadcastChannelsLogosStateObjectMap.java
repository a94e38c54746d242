/*
 * Maps BroadcastChannelsLogosState's two JSON keys: "channelsState", an array of
 * BroadcastChannelLogoItemState objects stored in logos, and "isVisible", a boolean. The array is
 * parsed through JacksonJsoner.readCollection, copied through Copier.copyArray and parcelled
 * through Serializer.writeArray and readArray, with the element class named at each step. The
 * boolean is parcelled as a single 1-or-0 byte. Both readFromParcel methods must consume exactly
 * what their writeToParcel counterparts emit, so the parcel stays aligned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.BroadcastChannelLogoItemState;
import ru.valvonex.models.screen.state.BroadcastChannelsLogosState;

public final class BroadcastChannelsLogosStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Creates a new BroadcastChannelsLogosState on each call. cls is ignored and the cast to T is
     * unchecked.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BroadcastChannelsLogosState();
    }

    /**
     * Returns a BroadcastChannelsLogosState array of length size with all slots null. A negative
     * size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BroadcastChannelsLogosState[size];
    }

    /**
     * Puts both handlers under their JSON keys. An existing entry for a key is replaced.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The JSON key "channelsState" fills the Java field logos, so the key and the field name
        // are not interchangeable.
        to.put("channelsState", new JacksonJsoner.FieldInfo<BroadcastChannelsLogosState, BroadcastChannelLogoItemState[]>() {
                    @Override
                    public void copyField(final BroadcastChannelsLogosState to, final BroadcastChannelsLogosState from) {
                        // Uses Copier.copyArray with the item class instead of handing the source
                        // array to the target.
                        to.logos = Copier.copyArray(from.logos, BroadcastChannelLogoItemState.class);
                    }

                    @Override
                    public void parseJsonField(final BroadcastChannelsLogosState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The collection is sized into a typed array by toArray. For example, four
                        // parsed channel logos give an array of length 4, and an empty list gives
                        // an empty array.
                        object.logos = JacksonJsoner.readCollection(parser, tree, BroadcastChannelLogoItemState.class).toArray(new BroadcastChannelLogoItemState[0]);
                    }

                    @Override
                    public void readFromParcel(final BroadcastChannelsLogosState object,
                                              final Parcel parcel) {
                        // Fills logos from the parcel. The element class must match the one passed
                        // to writeArray in writeToParcel.
                        object.logos = Serializer.readArray(parcel, BroadcastChannelLogoItemState.class);

                    }

                    @Override
                    public void writeToParcel(final BroadcastChannelsLogosState object,
                                               final Parcel parcel) {
                        // Names BroadcastChannelLogoItemState as the element class, which must
                        // match the class given to readArray.
                        Serializer.writeArray(parcel, object.logos, BroadcastChannelLogoItemState.class);
                    }
                }
        );
        // The visibility flag uses the FieldInfoBoolean base and occupies one byte in the parcel.
        to.put("isVisible", new JacksonJsoner.FieldInfoBoolean<BroadcastChannelsLogosState>() {
                    @Override
                    public void copyField(final BroadcastChannelsLogosState to, final BroadcastChannelsLogosState from) {
                        to.isVisible = from.isVisible;
                    }

                    @Override
                    public void parseJsonField(final BroadcastChannelsLogosState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The conversion of the current token into a boolean is done entirely by
                        // JacksonJsoner.readBoolean.
                        object.isVisible = JacksonJsoner.readBoolean(parser);
                    }

                    @Override
                    public void readFromParcel(final BroadcastChannelsLogosState object,
                                              final Parcel parcel) {
                        // Only a byte of 1 gives true, matching the 1/0 written in writeToParcel.
                        object.isVisible = parcel.readByte() == 1;

                    }

                    @Override
                    public void writeToParcel(final BroadcastChannelsLogosState object,
                                               final Parcel parcel) {
                        // Emits 1 for true and 0 for false, exactly one byte per call.
                        parcel.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
                    }
                }
        );

    }

    /**
     * Returns a fixed constant that does not depend on the two entries registered in fill.
     */
    @Override
    public int getBaseCount() {

        return -1276042771;
    }
}
