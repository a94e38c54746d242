/*
 * Maps MiniPromoItemState. fill registers an int ageRating and the strings imageUrl and title,
 * each keyed by its field name. The int handler uses JacksonJsoner.readInt for JSON and
 * writeInt/readInt for parcels, so the full int value round-trips. The string handlers intern
 * non-null values as they store them.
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
import ru.valvonex.models.screen.state.MiniPromoItemState;

public final class MiniPromoItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new MiniPromoItemState is always returned.
        return (T) new MiniPromoItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new MiniPromoItemState[size];
    }

    @Override
    public int getBaseCount() {
        // This is a per-class constant, returned unchanged.
        return 1923292857;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // ageRating uses the FieldInfoInt handler type, unlike the String handlers below.
        map.put("ageRating", new JacksonJsoner.FieldInfoInt<MiniPromoItemState>() {
            @Override
            public void copyField(MiniPromoItemState object, MiniPromoItemState another) {
                // The numeric value is copied directly between the two objects.
                object.ageRating = another.ageRating;
            }

            @Override
            public void parseJsonField(MiniPromoItemState object, JsonParser parser, JsonNode node)
                    throws IOException {
                // JacksonJsoner.readInt decides how non-numeric tokens become an int.
                object.ageRating = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(MiniPromoItemState object, Parcel parcel) {
                // readInt mirrors the writeInt below, so a rating such as 16 is written and read
                // back as 16.
                object.ageRating = parcel.readInt();
            }

            @Override
            public void writeToParcel(MiniPromoItemState object, Parcel parcel) {
                parcel.writeInt(object.ageRating);
            }
        });
        map.put("imageUrl", new JacksonJsoner.FieldInfo<MiniPromoItemState, String>() {
            @Override
            public void copyField(MiniPromoItemState object, MiniPromoItemState another) {
                object.imageUrl = another.imageUrl;
            }

            @Override
            public void parseJsonField(MiniPromoItemState object, JsonParser parser, JsonNode node)
                    throws IOException {
                // A null imageUrl, for example from a JSON null, skips interning and stays null.
                object.imageUrl = parser.getValueAsString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override
            public void readFromParcel(MiniPromoItemState object, Parcel parcel) {
                object.imageUrl = parcel.readString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override
            public void writeToParcel(MiniPromoItemState object, Parcel parcel) {
                parcel.writeString(object.imageUrl);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<MiniPromoItemState, String>() {
            @Override
            public void copyField(MiniPromoItemState object, MiniPromoItemState another) {
                object.title = another.title;
            }

            @Override
            public void parseJsonField(MiniPromoItemState object, JsonParser parser, JsonNode node)
                    throws IOException {
                // Non-string scalars come back as text, so a numeric title is stored as a String.
                object.title = parser.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(MiniPromoItemState object, Parcel parcel) {
                object.title = parcel.readString();
                // Interned like the JSON value, so equal titles share one instance whatever their
                // source.
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(MiniPromoItemState object, Parcel parcel) {
                // A null title is passed to writeString unchanged.
                parcel.writeString(object.title);
            }
        });
    }
}
