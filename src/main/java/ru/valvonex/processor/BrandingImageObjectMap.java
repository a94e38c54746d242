/*
 * Describes how a BrandingImage is filled from JSON, copied and parcelled. fill registers three
 * handlers: two string fields, "content_format" and "url", and one int field under the key "type".
 * The JSON keys differ from the Java field names ("type" feeds bannerFormat), so renaming a Java
 * field does not change the expected JSON. Each handler writes a single value to the parcel and
 * reads the same kind of value back.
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
import ru.valvonex.models.content.BrandingImage;

public final class BrandingImageObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new BrandingImage on every call whatever cls is passed, through an unchecked cast
     * to T.
     */
    @Override
    public <T> T getObject(final Class<T> cls) {
        return (T) new BrandingImage();
    }

    /**
     * Creates a BrandingImage array of length size, every element null. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new BrandingImage[size];
    }

    /**
     * Puts three entries into the map, each keyed by its JSON name. An existing entry under the
     * same key is replaced.
     */
    @Override
    public void fill(final Map<String, IFieldInfo> to) {

        // The snake_case JSON key "content_format" maps onto the camelCase field contentFormat.
        to.put("content_format", new JacksonJsoner.FieldInfo<BrandingImage, String>() {
                    @Override
                    public void copyField(final BrandingImage to, final BrandingImage from) {
                        to.contentFormat = from.contentFormat;
                    }

                    @Override
                    public void parseJsonField(final BrandingImage object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Any scalar token becomes text here, so a numeric format such as 3 is
                        // stored as "3". A JSON null or a container leaves the field null.
                        object.contentFormat = parser.getValueAsString();
                        if (object.contentFormat != null) {
                            object.contentFormat = object.contentFormat.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BrandingImage object,
                                              final Parcel parcel) {
                        // The readString here pairs with the writeString below. Non-null results
                        // are interned like parsed values, and a null written out comes back as
                        // null without being interned.
                        object.contentFormat = parcel.readString();
                        if (object.contentFormat != null) {
                            object.contentFormat = object.contentFormat.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BrandingImage object,
                                               final Parcel parcel) {
                        parcel.writeString(object.contentFormat);
                    }
                }
        );
        // The JSON key "type" fills the int field bannerFormat. The FieldInfoInt base is used
        // because the value is a primitive int.
        to.put("type", new JacksonJsoner.FieldInfoInt<BrandingImage>() {
                    @Override
                    public void copyField(final BrandingImage to, final BrandingImage from) {
                        to.bannerFormat = from.bannerFormat;
                    }

                    @Override
                    public void parseJsonField(final BrandingImage object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // The conversion of the token into an int is done entirely by
                        // JacksonJsoner.readInt.
                        object.bannerFormat = JacksonJsoner.readInt(parser);
                    }

                    @Override
                    public void readFromParcel(final BrandingImage object,
                                              final Parcel parcel) {
                        // This must stay an int read, to match the writeInt in writeToParcel.
                        object.bannerFormat = parcel.readInt();

                    }

                    @Override
                    public void writeToParcel(final BrandingImage object,
                                               final Parcel parcel) {
                        // Writes the primitive int. A zero value is written like any other, so it
                        // is not treated as absent.
                        parcel.writeInt(object.bannerFormat);
                    }
                }
        );
        // The "url" key maps to the url field and follows the same parse, intern and parcel steps
        // as content_format.
        to.put("url", new JacksonJsoner.FieldInfo<BrandingImage, String>() {
                    @Override
                    public void copyField(final BrandingImage to, final BrandingImage from) {
                        to.url = from.url;
                    }

                    @Override
                    public void parseJsonField(final BrandingImage object,
                                               final JsonParser parser,
                                               final JsonNode tree) throws IOException {
                        // Takes the scalar text of the token, or null for a JSON null or a
                        // container.
                        object.url = parser.getValueAsString();
                        if (object.url != null) {
                            object.url = object.url.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(final BrandingImage object,
                                              final Parcel parcel) {
                        // The readString here mirrors the writeString in writeToParcel. The null
                        // guard keeps intern from throwing on a missing URL.
                        object.url = parcel.readString();
                        if (object.url != null) {
                            object.url = object.url.intern();
                        }

                    }

                    @Override
                    public void writeToParcel(final BrandingImage object,
                                               final Parcel parcel) {
                        parcel.writeString(object.url);
                    }
                }
        );
    }

    /**
     * Returns a fixed constant, independent of the three entries registered in fill.
     */
    @Override
    public int getBaseCount() {
        return 1876667855;
    }
}
