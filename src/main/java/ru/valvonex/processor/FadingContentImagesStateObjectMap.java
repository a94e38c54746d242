/*
 * Sets out how the three image URL strings of a FadingContentImagesState are created, copied,
 * parsed from JSON, and written to and read from a Parcel. getObject and newArray supply the empty
 * instances and arrays. fill adds one handler per field, under a key equal to the Java field name.
 * All three handlers follow one pattern: a reference copy, a string read from the current JSON
 * token, and a parcel string written and read back, with every non-null value interned so equal
 * URLs share one String instance. FadingStateObjectMap handles a nested value of this type by
 * passing FadingContentImagesState.class to its helpers.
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
import ru.valvonex.models.screen.state.FadingContentImagesState;

public final class FadingContentImagesStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A fixed constant, distinct from those of the other maps here; nothing in this class
        // reads it.
        return -245865169;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Every call gives a new instance for the handlers to fill in; the class argument plays no
        // part.
        return (T) new FadingContentImagesState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // An array of the given length with all elements null; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new FadingContentImagesState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // copyField shares the reference, which is enough for an immutable String. Jackson's
        // getValueAsString returns null for a JSON null or for an object or array value, so those
        // leave backgroundLeftUrl null and skip the intern call.
        fields.put("backgroundLeftUrl", new JacksonJsoner.FieldInfo<FadingContentImagesState, String>() {
                    @Override
                    public void copyField(FadingContentImagesState to, FadingContentImagesState from) {
                        to.backgroundLeftUrl = from.backgroundLeftUrl;
                    }

                    @Override
                    public void parseJsonField(FadingContentImagesState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.backgroundLeftUrl = jp.getValueAsString();
                        if (object.backgroundLeftUrl != null) {
                            object.backgroundLeftUrl = object.backgroundLeftUrl.intern();
                        }
                    }

                    // This reads from the parcel. It pairs with writeToParcel
                    // below, which writes with writeString, and it interns again so restored
                    // values are shared like parsed ones.
                    @Override
                    public void readFromParcel(FadingContentImagesState object, Parcel parcel) {
                        object.backgroundLeftUrl = parcel.readString();
                        if (object.backgroundLeftUrl != null) {
                            object.backgroundLeftUrl = object.backgroundLeftUrl.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingContentImagesState object, Parcel parcel) {
                        parcel.writeString(object.backgroundLeftUrl);
                    }
                }
        );
        // Same steps as backgroundLeftUrl, applied to backgroundRightUrl.
        fields.put("backgroundRightUrl", new JacksonJsoner.FieldInfo<FadingContentImagesState, String>() {
                    @Override
                    public void copyField(FadingContentImagesState to, FadingContentImagesState from) {
                        to.backgroundRightUrl = from.backgroundRightUrl;
                    }

                    @Override
                    public void parseJsonField(FadingContentImagesState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.backgroundRightUrl = jp.getValueAsString();
                        // Interning on parse means two objects parsed with the same URL hold the
                        // identical String, so even an == comparison between them is true.
                        if (object.backgroundRightUrl != null) {
                            object.backgroundRightUrl = object.backgroundRightUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(FadingContentImagesState object, Parcel parcel) {
                        object.backgroundRightUrl = parcel.readString();
                        if (object.backgroundRightUrl != null) {
                            object.backgroundRightUrl = object.backgroundRightUrl.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingContentImagesState object, Parcel parcel) {
                        parcel.writeString(object.backgroundRightUrl);
                    }
                }
        );
        // Handler for logoUrl, the third and last entry that fill adds.
        fields.put("logoUrl", new JacksonJsoner.FieldInfo<FadingContentImagesState, String>() {
                    @Override
                    public void copyField(FadingContentImagesState to, FadingContentImagesState from) {
                        to.logoUrl = from.logoUrl;
                    }

                    @Override
                    public void parseJsonField(FadingContentImagesState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.logoUrl = jp.getValueAsString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(FadingContentImagesState object, Parcel parcel) {
                        object.logoUrl = parcel.readString();
                        if (object.logoUrl != null) {
                            object.logoUrl = object.logoUrl.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingContentImagesState object, Parcel parcel) {
                        parcel.writeString(object.logoUrl);
                    }
                }
        );
    }
}
