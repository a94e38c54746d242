/*
 * Maps four JSON keys onto BroadcastButtonState: two booleans ("isEnabled", "isVisible"), a string
 * ("text") and an enum ("type"). Each handler parses its value from JSON, copies it between
 * instances and parcels it. Booleans travel through the parcel as one byte each, the string is
 * interned after every read, and the enum goes through the Serializer enum helpers. Each
 * readFromParcel must take exactly what the matching writeToParcel wrote, so the byte and string
 * layout stays aligned.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.BroadcastButtonType;
import ru.valvonex.models.screen.state.BroadcastButtonState;

public final class BroadcastButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Every call yields a new BroadcastButtonState, cast unchecked to the requested T. The cls
     * argument plays no part.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BroadcastButtonState();
    }

    /**
     * Builds a BroadcastButtonState array of length size with null elements. A negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BroadcastButtonState[size];
    }

    /**
     * Registers the four handlers by JSON key. put replaces any previous entry under the same key,
     * so the map never holds duplicates.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The boolean isEnabled uses the FieldInfoBoolean base and is stored in the parcel as a
        // single byte.
        to.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<BroadcastButtonState>() {
                    @Override
                    public void copyField(final BroadcastButtonState to, final BroadcastButtonState from) {
                        to.isEnabled = from.isEnabled;
                    }

                    @Override
                    public void parseJsonField(final BroadcastButtonState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Turning the token into a boolean is done entirely by
                        // JacksonJsoner.readBoolean.
                        object.isEnabled = JacksonJsoner.readBoolean(parser);
                    }

                    @Override
                    public void readFromParcel(final BroadcastButtonState object,
                                              final Parcel parcel) {
                        // A byte of 1 becomes true, and every other value, 0 included, becomes
                        // false.
                        object.isEnabled = parcel.readByte() == 1;

                    }

                    @Override
                    public void writeToParcel(final BroadcastButtonState object,
                                               final Parcel parcel) {
                        // Writes exactly 1 or 0, so the read in readFromParcel only needs to test
                        // for 1.
                        parcel.writeByte(object.isEnabled ? (byte) 1 : (byte) 0);
                    }
                }
        );
        // isVisible is handled exactly like isEnabled, as one byte in the parcel.
        to.put("isVisible", new JacksonJsoner.FieldInfoBoolean<BroadcastButtonState>() {
                    @Override
                    public void copyField(final BroadcastButtonState to, final BroadcastButtonState from) {
                        to.isVisible = from.isVisible;
                    }

                    @Override
                    public void parseJsonField(final BroadcastButtonState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Uses the same readBoolean helper as isEnabled, so both flags accept the
                        // same JSON forms.
                        object.isVisible = JacksonJsoner.readBoolean(parser);
                    }

                    @Override
                    public void readFromParcel(final BroadcastButtonState object,
                                              final Parcel parcel) {
                        // Only the value 1 reads as true, which is the value writeToParcel emits
                        // for true.
                        object.isVisible = parcel.readByte() == 1;

                    }

                    @Override
                    public void writeToParcel(final BroadcastButtonState object,
                                               final Parcel parcel) {
                        // Writes 1 for true and 0 for false, taking exactly one byte of the
                        // parcel.
                        parcel.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
                    }
                }
        );
        // The label text is a plain string, interned after both JSON and parcel reads.
        to.put("text", new JacksonJsoner.FieldInfo<BroadcastButtonState, String>() {
                    @Override
                    public void copyField(final BroadcastButtonState to, final BroadcastButtonState from) {
                        to.text = from.text;
                    }

                    @Override
                    public void parseJsonField(final BroadcastButtonState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // A JSON null or a container gives null, and other scalars such as numbers
                        // become their textual form.
                        object.text = parser.getValueAsString();
                        if (object.text != null) {
                            object.text = object.text.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BroadcastButtonState object,
                                              final Parcel parcel) {
                        // Pairs with the writeString below. Interning happens only for non-null
                        // values, because intern would throw on null.
                        object.text = parcel.readString();
                        if (object.text != null) {
                            object.text = object.text.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BroadcastButtonState object,
                                               final Parcel parcel) {
                        parcel.writeString(object.text);
                    }
                }
        );
        // "type" holds a BroadcastButtonType enum constant, not a string.
        to.put("type", new JacksonJsoner.FieldInfo<BroadcastButtonState, BroadcastButtonType>() {
                    @Override
                    public void copyField(final BroadcastButtonState to, final BroadcastButtonState from) {
                        // Enum constants are singletons, so assigning the reference is enough to
                        // copy the value.
                        to.type = from.type;
                    }

                    @Override
                    public void parseJsonField(final BroadcastButtonState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // lookupEnumToken receives the token text from getValueAsString, which is
                        // null for a JSON null. Matching that text to a BroadcastButtonType
                        // constant is left to the helper.
                        object.type = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), BroadcastButtonType.class);
                    }

                    @Override
                    public void readFromParcel(final BroadcastButtonState object,
                                              final Parcel parcel) {
                        // readEnum must name the same enum class as the value written by writeEnum
                        // in writeToParcel.
                        object.type = Serializer.readEnum(parcel, BroadcastButtonType.class);

                    }

                    @Override
                    public void writeToParcel(final BroadcastButtonState object,
                                               final Parcel parcel) {
                        // The enum is written through Serializer.writeEnum, and readEnum in
                        // readFromParcel must use the same encoding and enum class.
                        Serializer.writeEnum(parcel, object.type);
                    }
                }
        );

    }

    /**
     * Returns a fixed constant that does not depend on the four handlers in fill.
     */
    @Override
    public int getBaseCount() {
        return 1606387447;
    }
}
