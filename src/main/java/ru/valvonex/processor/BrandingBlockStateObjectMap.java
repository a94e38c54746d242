/*
 * Maps the single "imageUrl" JSON key onto the imageUrl field of BrandingBlockState, so that
 * generic code can create, parse, copy and parcel these objects. The handler reads and writes the
 * value as a string, interning it whenever it is non-null.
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
import ru.valvonex.models.screen.state.BrandingBlockState;

public final class BrandingBlockStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * cls is not consulted: every call returns a new BrandingBlockState, cast unchecked to T.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BrandingBlockState();
    }

    /**
     * Returns a BrandingBlockState array of length size with null slots. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BrandingBlockState[size];
    }

    /**
     * Registers the only entry for this type. A second fill on the same map overwrites it rather
     * than adding a duplicate.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // copyField assigns the String reference directly, which leaves source and target holding
        // the same immutable instance.
        to.put("imageUrl", new JacksonJsoner.FieldInfo<BrandingBlockState, String>() {
                    @Override
                    public void copyField(final BrandingBlockState to, final BrandingBlockState from) {
                        to.imageUrl = from.imageUrl;
                    }

                    @Override
                    public void parseJsonField(final BrandingBlockState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // A JSON null or a non-scalar value gives null here, and a number such as
                        // 5 gives the text "5".
                        object.imageUrl = parser.getValueAsString();
                        if (object.imageUrl != null) {
                            object.imageUrl = object.imageUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BrandingBlockState object,
                                              final Parcel parcel) {
                        // Fills the field from the parcel. It must stay a string read, to match
                        // the writeString in writeToParcel.
                        object.imageUrl = parcel.readString();
                        // Non-null values are interned so equal URLs from different parcels share
                        // one instance. Null is left as is, because intern would throw on it.
                        if (object.imageUrl != null) {
                            object.imageUrl = object.imageUrl.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BrandingBlockState object,
                                               final Parcel parcel) {
                        parcel.writeString(object.imageUrl);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant. The same value is returned by several other maps in this package.
     */
    @Override
    public int getBaseCount() {
        return 1195259493;
    }
}
