/*
 * Builds the field table that lets generic mapping code create, JSON-parse, copy and parcel
 * BrandingBannerState objects through per-field handlers. fill registers one handler per JSON key:
 * "imageUrl" holds a string and "isLoading" a boolean. Each handler touches exactly one field. Its
 * readFromParcel consumes exactly what its writeToParcel produced, so a parcel round trip stays
 * aligned as long as writer and reader visit the entries in the same order.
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
import ru.valvonex.models.screen.state.BrandingBannerState;

public final class BrandingBannerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and always returns a fresh BrandingBannerState. The cast to T is unchecked, so a
     * caller expecting another type fails with ClassCastException only where it uses the result as
     * that type.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BrandingBannerState();
    }

    /**
     * Allocates a BrandingBannerState array of the given length, with every slot null. A negative
     * size throws NegativeArraySizeException, and storing a non-BrandingBannerState element throws
     * ArrayStoreException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BrandingBannerState[size];
    }

    /**
     * Adds one entry per mapped field, keyed by its JSON name. put replaces any entry already
     * under the same key, so calling fill twice on one map still leaves just these two entries.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        to.put("imageUrl", new JacksonJsoner.FieldInfo<BrandingBannerState, String>() {
                    @Override
                    public void copyField(final BrandingBannerState to, final BrandingBannerState from) {
                        to.imageUrl = from.imageUrl;
                    }

                    @Override
                    public void parseJsonField(final BrandingBannerState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // getValueAsString returns the text of a string token and the textual form
                        // of other scalars, so a JSON true becomes "true". It returns null for a
                        // JSON null, an object or an array.
                        object.imageUrl = parser.getValueAsString();
                        // The null check guards intern, which would throw on null. Interning makes
                        // equal URLs share one pooled String instance.
                        if (object.imageUrl != null) {
                            object.imageUrl = object.imageUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BrandingBannerState object,
                                              final Parcel parcel) {
                        // This fills the field from the parcel; the matching write is in
                        // writeToParcel below.
                        object.imageUrl = parcel.readString();
                        // Strings read from the parcel are interned the same way as parsed ones,
                        // so both paths yield pooled instances.
                        if (object.imageUrl != null) {
                            object.imageUrl = object.imageUrl.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BrandingBannerState object,
                                               final Parcel parcel) {
                        parcel.writeString(object.imageUrl);
                    }
                }
        );
        // The boolean field uses the FieldInfoBoolean base and is parcelled as a single byte
        // rather than as a string.
        to.put("isLoading", new JacksonJsoner.FieldInfoBoolean<BrandingBannerState>() {
                    @Override
                    public void copyField(final BrandingBannerState to, final BrandingBannerState from) {
                        to.isLoading = from.isLoading;
                    }

                    @Override
                    public void parseJsonField(final BrandingBannerState object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The conversion of the current token into a boolean is done entirely by
                        // JacksonJsoner.readBoolean.
                        object.isLoading = JacksonJsoner.readBoolean(parser);
                    }

                    @Override
                    public void readFromParcel(final BrandingBannerState object,
                                              final Parcel parcel) {
                        // Only a byte of exactly 1 reads back as true, and any other value gives
                        // false. This matches the 1/0 written in writeToParcel.
                        object.isLoading = parcel.readByte() == 1;

                    }

                    @Override
                    public void writeToParcel(final BrandingBannerState object,
                                               final Parcel parcel) {
                        // The single byte written here fixes how much readFromParcel consumes for
                        // this field.
                        parcel.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant that does not depend on the entries added in fill.
     */
    @Override
    public int getBaseCount() {
        return 908798499;
    }
}
