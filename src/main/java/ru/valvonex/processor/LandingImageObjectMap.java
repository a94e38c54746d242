/*
 * Registers the four LandingImage fields with the mapping framework: contentFormat and url as
 * interned Strings, and height and width as ints through FieldInfoInt entries. getObject and
 * newArray create blank LandingImage instances and arrays. The callbacks then fill these from JSON
 * or from a Parcel, or by copying another instance field by field.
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
import ru.valvonex.models.landing.LandingImage;

public final class LandingImageObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Per-class constant that getBaseCount returns unchanged.
     */
    public static final int BASE_TYPE_IDENTIFIER = 222880704;

    @Override
    public  <T> T getObject(Class<T> cls) {
        // cls is ignored; the result is always a new LandingImage cast unchecked to T.
        return (T) new LandingImage();
    }

    @Override
    public  <T>  T[] newArray(int i) {
        // Returns an array of length i, all null; a negative i throws NegativeArraySizeException.
        return (T[]) new LandingImage[i];
    }

    @Override
    public void fill(Map<String, IFieldInfo> arrayMap) {
        // The JSON key content_format maps to the field contentFormat. The two names differ, so
        // renaming either one means updating this string.
        arrayMap.put("content_format", new JacksonJsoner.FieldInfo<LandingImage, String>() {
            @Override
            public void copyField(LandingImage out, LandingImage in) {
                out.contentFormat = in.contentFormat;
            }

            @Override
            public void parseJsonField(LandingImage landingImage, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null, or an object or array token, yields null here, and the check below
                // then leaves contentFormat null instead of calling intern on it.
                landingImage.contentFormat = jp.getValueAsString();
                if (landingImage.contentFormat != null) {
                    landingImage.contentFormat = landingImage.contentFormat.intern();
                }
            }

            @Override
            public void readFromParcel(LandingImage landingImage, Parcel parcel) {
                landingImage.contentFormat = parcel.readString();
                if (landingImage.contentFormat != null) {
                    landingImage.contentFormat = landingImage.contentFormat.intern();
                }
            }

            @Override
            public void writeToParcel(LandingImage landingImage, Parcel  parcel) {
                parcel.writeString(landingImage.contentFormat);
            }
        });
        // height and width are both ints, so they need no null checks. Each one uses readInt and
        // writeInt as its parcel pair, and JacksonJsoner.readInt for JSON.
        arrayMap.put("height", new JacksonJsoner.FieldInfoInt<LandingImage>() {

            @Override
            public void copyField(LandingImage out, LandingImage in) {
                out.height = in.height;
            }

            @Override
            public void parseJsonField(LandingImage landingImage, JsonParser jp, JsonNode node) throws IOException {
                // The conversion from the JSON token to an int is done by JacksonJsoner.readInt
                // rather than by a direct parser call.
                landingImage.height = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(LandingImage landingImage, Parcel parcel) {
                // Reads the int from the parcel. It must line up with the writeInt in
                // writeToParcel at the same position.
                landingImage.height = parcel.readInt();
            }

            @Override
            public void writeToParcel(LandingImage landingImage, Parcel  parcel) {
                parcel.writeInt(landingImage.height);
            }
        });
        // url follows the String pattern: its reference is shared on copy, and it is interned
        // after each non-null read, so equal url values share one instance.
        arrayMap.put("url", new JacksonJsoner.FieldInfo<LandingImage, String>() {
            @Override
            public void copyField(LandingImage out, LandingImage in) {
                out.url = in.url;
            }

            @Override
            public void parseJsonField(LandingImage landingImage, JsonParser jp, JsonNode node) throws IOException {
                landingImage.url = jp.getValueAsString();
                if (landingImage.url != null) {
                    landingImage.url = landingImage.url.intern();
                }
            }

            @Override
            public void readFromParcel(LandingImage landingImage, Parcel parcel) {
                landingImage.url = parcel.readString();
                if (landingImage.url != null) {
                    landingImage.url = landingImage.url.intern();
                }
            }

            @Override
            public void writeToParcel(LandingImage landingImage, Parcel  parcel) {
                parcel.writeString(landingImage.url);
            }
        });
        // width mirrors height, with its own field and the same int calls.
        arrayMap.put("width", new JacksonJsoner.FieldInfoInt<LandingImage>() {

            @Override
            public void copyField(LandingImage out, LandingImage in) {
                out.width = in.width;
            }

            @Override
            public void parseJsonField(LandingImage landingImage, JsonParser jp, JsonNode node) throws IOException {
                landingImage.width = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(LandingImage landingImage, Parcel parcel) {
                landingImage.width = parcel.readInt();
            }

            @Override
            public void writeToParcel(LandingImage landingImage, Parcel  parcel) {
                parcel.writeInt(landingImage.width);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns BASE_TYPE_IDENTIFIER unchanged.
        return BASE_TYPE_IDENTIFIER;
    }
}
