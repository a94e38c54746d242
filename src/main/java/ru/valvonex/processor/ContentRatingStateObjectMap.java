/*
 * Registers six handlers for ContentRatingState: five for float rating fields and one for the
 * boolean flag isVisible. No key matches the Java field it fills; for example, "actors" stores
 * into averageRating and "shouldShowRating" into isVisible. Each float is parsed with
 * JacksonJsoner.readFloat and crosses the Parcel as one float, while the flag crosses as one byte.
 * So every readFromParcel consumes exactly what its writeToParcel produced.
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
import ru.valvonex.models.screen.state.ContentRatingState;

public final class ContentRatingStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return 925491764;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        return (T)new ContentRatingState();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentRatingState[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        // A JSON value under "actors" ends up in averageRating, and copyField and both Parcel
        // methods use averageRating as well.
        map.put("actors", new JacksonJsoner.FieldInfoFloat<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                to.averageRating = from.averageRating;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // averageRating is a primitive float, so it cannot hold null.
                element.averageRating = JacksonJsoner.readFloat(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                // Reads exactly one float. It must mirror the single writeFloat in writeToParcel,
                // because each rating entry consumes one float in turn.
                element.averageRating = out.readFloat();
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                in.writeFloat(element.averageRating);
            }
        });
        // The key "director" is not the name of the field this handler reads and writes; all four
        // methods below use the same float field.
        map.put("director", new JacksonJsoner.FieldInfoFloat<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                to.imdbRating = from.imdbRating;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.imdbRating = JacksonJsoner.readFloat(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                element.imdbRating = out.readFloat();
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                in.writeFloat(element.imdbRating);
            }
        });
        // As with "director", the key "main" differs from its float field. The four methods agree
        // on that field, which keeps copying, JSON and the Parcel in step.
        map.put("main", new JacksonJsoner.FieldInfoFloat<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                to.kinopoiskRating = from.kinopoiskRating;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.kinopoiskRating = JacksonJsoner.readFloat(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                element.kinopoiskRating = out.readFloat();
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                in.writeFloat(element.kinopoiskRating);
            }
        });
        // Values under "pretty" are stored in criticsRating.
        map.put("pretty", new JacksonJsoner.FieldInfoFloat<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                // Primitive float assignment copies the value, so later changes to either instance
                // do not affect the other.
                to.criticsRating = from.criticsRating;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.criticsRating = JacksonJsoner.readFloat(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                element.criticsRating = out.readFloat();
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                in.writeFloat(element.criticsRating);
            }
        });
        // This is the only boolean in the map: under "shouldShowRating" it fills isVisible, and it
        // uses the byte encoding below instead of a float.
        map.put("shouldShowRating", new JacksonJsoner.FieldInfoBoolean<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                to.isVisible = from.isVisible;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.isVisible = JacksonJsoner.readBoolean(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                // Any byte other than 1 reads as false. A written true (1) gives 1 == 1, true, and
                // a written false (0) gives 0 == 1, false.
                element.isVisible = out.readByte() == 1;
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                // One byte per flag, 1 for true and 0 for false, is what the readByte() == 1 test
                // above expects.
                in.writeByte(element.isVisible ? (byte) 1 : 0);
            }
        });
        // The key "story" fills userRating.
        map.put("story", new JacksonJsoner.FieldInfoFloat<ContentRatingState>() {
            @Override
            public final void copyField(ContentRatingState to, ContentRatingState from) {
                to.userRating = from.userRating;
            }
            @Override
            public final void parseJsonField(ContentRatingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.userRating = JacksonJsoner.readFloat(jp);
            }
            @Override
            public final void readFromParcel(ContentRatingState element, Parcel out) {
                // Reads the float written by the writeFloat in this handler.
                element.userRating = out.readFloat();
            }
            @Override
            public final void writeToParcel(ContentRatingState element, Parcel in) {
                in.writeFloat(element.userRating);
            }
        });
    }
}
