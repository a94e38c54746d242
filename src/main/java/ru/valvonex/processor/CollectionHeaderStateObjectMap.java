/*
 * Creates CollectionHeaderState objects and registers accessors for its four fields: three strings
 * (about, image and title) and the hasBranding flag. Each string is interned whenever it is parsed
 * from JSON or read from a Parcel, so repeated headers with the same text share one String
 * instance, while copyField just shares the reference. The flag travels in a Parcel as one byte, 1
 * for true and 0 for false. fill only adds to the map it is given, and getObject and newArray do
 * the allocation that those accessors then populate.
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
import ru.valvonex.models.screen.state.CollectionHeaderState;

public final class CollectionHeaderStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CollectionHeaderState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CollectionHeaderState[size];
    }

    @Override
    public int getBaseCount() {
        return 1574363373;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // about stays null when the JSON value or Parcel string is null, because intern is only
        // called inside the null check; an empty string is interned like any other.
        fieldInfoMap.put("about", new JacksonJsoner.FieldInfo<CollectionHeaderState, String>() {

            @Override
            public void copyField(CollectionHeaderState item, CollectionHeaderState source) {
                item.about = source.about;
            }

            @Override
            public void parseJsonField(CollectionHeaderState item, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString returns the current token as text, and intern then swaps it for
                // the pooled copy; for example, two items parsed with the same about text end up
                // holding the identical object.
                item.about = parser.getValueAsString();

                if (item.about != null) {
                    item.about = item.about.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionHeaderState item, Parcel parcel) {
                item.about = parcel.readString();

                if (item.about != null) {
                    item.about = item.about.intern();
                }
            }

            @Override
            public void writeToParcel(CollectionHeaderState item, Parcel parcel) {
                parcel.writeString(item.about);
            }
        });
        // hasBranding is stored as a byte and restored as true only when that byte equals 1, so
        // any other byte, such as 2, gives false.
        fieldInfoMap.put("hasBranding", new JacksonJsoner.FieldInfoBoolean<CollectionHeaderState>() {

            @Override
            public void copyField(CollectionHeaderState item, CollectionHeaderState source) {
                item.hasBranding = source.hasBranding;
            }

            @Override
            public void parseJsonField(CollectionHeaderState item, JsonParser parser, JsonNode node) throws IOException {
                item.hasBranding = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(CollectionHeaderState item, Parcel parcel) {
                item.hasBranding = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionHeaderState item, Parcel parcel) {
                parcel.writeByte((byte) (item.hasBranding ? 1 : 0));
            }
        });
        // image follows the same pattern as about: plain reference copy, interned text on parse
        // and Parcel read, and plain writeString on write.
        fieldInfoMap.put("image", new JacksonJsoner.FieldInfo<CollectionHeaderState, String>() {

            @Override
            public void copyField(CollectionHeaderState item, CollectionHeaderState source) {
                item.image = source.image;
            }

            @Override
            public void parseJsonField(CollectionHeaderState item, JsonParser parser, JsonNode node) throws IOException {
                item.image = parser.getValueAsString();

                if (item.image != null) {
                    item.image = item.image.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionHeaderState item, Parcel parcel) {
                item.image = parcel.readString();

                if (item.image != null) {
                    item.image = item.image.intern();
                }
            }

            @Override
            public void writeToParcel(CollectionHeaderState item, Parcel parcel) {
                parcel.writeString(item.image);
            }
        });
        fieldInfoMap.put("title", new JacksonJsoner.FieldInfo<CollectionHeaderState, String>() {

            @Override
            public void copyField(CollectionHeaderState item, CollectionHeaderState source) {
                item.title = source.title;
            }

            // Calling intern without the null check that follows would throw NullPointerException
            // whenever title is absent from the input.
            @Override
            public void parseJsonField(CollectionHeaderState item, JsonParser parser, JsonNode node) throws IOException {
                item.title = parser.getValueAsString();

                if (item.title != null) {
                    item.title = item.title.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionHeaderState item, Parcel parcel) {
                item.title = parcel.readString();

                if (item.title != null) {
                    item.title = item.title.intern();
                }
            }

            // writeString is given the field as it is, including null, and the matching
            // readFromParcel checks for a null result before interning.
            @Override
            public void writeToParcel(CollectionHeaderState item, Parcel parcel) {
                parcel.writeString(item.title);
            }
        });
    }
}
