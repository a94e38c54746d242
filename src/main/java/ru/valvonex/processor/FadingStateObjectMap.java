/*
 * Supplies creation, copying, JSON parsing and parcel handling for the four fields of a
 * FadingState. Three of them are strings, handled as in the other maps: a reference copy,
 * getValueAsString on parse, a parcel string, and interning of non-null values. The fourth,
 * fadingContentImagesState, is a nested object. Its handler hands the work to Copier,
 * JacksonJsoner.readObject and Serializer, each given FadingContentImagesState.class as the type
 * to work with. getObject and newArray supply the empty FadingState instances and arrays.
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
import ru.valvonex.models.screen.state.FadingContentImagesState;
import ru.valvonex.models.screen.state.FadingState;

public final class FadingStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A fixed constant, different from the value of every other map in these files; nothing in
        // this class reads it.
        return 1201546348;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Returns a new FadingState as its constructor leaves it; the class argument is not
        // consulted.
        return (T) new FadingState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Array of the requested length with every slot null.
        return (T[]) new FadingState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // String handler for creativeDescription. The reference copy is enough for an immutable
        // String. The null check keeps a JSON null or a non-scalar token, which getValueAsString
        // returns as null, from reaching intern.
        fields.put("creativeDescription", new JacksonJsoner.FieldInfo<FadingState, String>() {
                    @Override
                    public void copyField(FadingState to, FadingState from) {
                        to.creativeDescription = from.creativeDescription;
                    }

                    @Override
                    public void parseJsonField(FadingState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.creativeDescription = jp.getValueAsString();
                        if (object.creativeDescription != null) {
                            object.creativeDescription = object.creativeDescription.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(FadingState object, Parcel parcel) {
                        object.creativeDescription = parcel.readString();
                        if (object.creativeDescription != null) {
                            object.creativeDescription = object.creativeDescription.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingState object, Parcel parcel) {
                        parcel.writeString(object.creativeDescription);
                    }
                }
        );
        // Same steps for creativeTitle.
        fields.put("creativeTitle", new JacksonJsoner.FieldInfo<FadingState, String>() {
                    @Override
                    public void copyField(FadingState to, FadingState from) {
                        to.creativeTitle = from.creativeTitle;
                    }

                    @Override
                    public void parseJsonField(FadingState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.creativeTitle = jp.getValueAsString();
                        if (object.creativeTitle != null) {
                            object.creativeTitle = object.creativeTitle.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(FadingState object, Parcel parcel) {
                        object.creativeTitle = parcel.readString();
                        if (object.creativeTitle != null) {
                            object.creativeTitle = object.creativeTitle.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingState object, Parcel parcel) {
                        parcel.writeString(object.creativeTitle);
                    }
                }
        );
        // Unlike the string handlers, this one does not share the reference in copyField; it
        // passes the nested value and its class to Copier.copyObject. All four methods name
        // FadingContentImagesState.class explicitly, so a change to the field's type means
        // changing every one of these tokens together.
        fields.put("fadingContentImagesState", new JacksonJsoner.FieldInfo<FadingState, FadingContentImagesState>() {
                    @Override
                    public void copyField(FadingState to, FadingState from) {
                        to.fadingContentImagesState = Copier.copyObject(from.fadingContentImagesState, FadingContentImagesState.class);
                    }

                    @Override
                    public void parseJsonField(FadingState object, JsonParser jp, JsonNode ast) throws IOException {
                        // readObject receives both the parser and the ast node; this is the only
                        // handler in the class that passes ast on.
                        object.fadingContentImagesState = JacksonJsoner.readObject(jp, ast, FadingContentImagesState.class);
                    }

                    // This reads the nested object from the parcel. It must use
                    // the same class token as the Serializer.writeObject call in writeToParcel
                    // below.
                    @Override
                    public void readFromParcel(FadingState object, Parcel parcel) {
                        object.fadingContentImagesState = Serializer.readObject(parcel, FadingContentImagesState.class);
                    }

                    // This writes the nested object into the parcel, using the
                    // class token that the read side expects.
                    @Override
                    public void writeToParcel(FadingState object, Parcel parcel) {
                        Serializer.writeObject(parcel, object.fadingContentImagesState, FadingContentImagesState.class);
                    }
                }
        );
        // String handler for thumbnailOverlayUrl, the last entry; fill adds four keys, each
        // spelled exactly like the Java field it sets.
        fields.put("thumbnailOverlayUrl", new JacksonJsoner.FieldInfo<FadingState, String>() {
                    @Override
                    public void copyField(FadingState to, FadingState from) {
                        to.thumbnailOverlayUrl = from.thumbnailOverlayUrl;
                    }

                    @Override
                    public void parseJsonField(FadingState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.thumbnailOverlayUrl = jp.getValueAsString();
                        if (object.thumbnailOverlayUrl != null) {
                            object.thumbnailOverlayUrl = object.thumbnailOverlayUrl.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(FadingState object, Parcel parcel) {
                        object.thumbnailOverlayUrl = parcel.readString();
                        if (object.thumbnailOverlayUrl != null) {
                            object.thumbnailOverlayUrl = object.thumbnailOverlayUrl.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(FadingState object, Parcel parcel) {
                        parcel.writeString(object.thumbnailOverlayUrl);
                    }
                }
        );
    }
}
