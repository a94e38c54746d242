/*
 * Maps the five fields of UnsubscribePopupSubscriptionFeatureState, the element type of
 * UnsubscribePopupState.subscriptionFeatures, between JSON, the project's Parcel and another
 * instance. fill registers one handler per JSON key, and getObject and newArray provide fresh
 * instances and arrays of this type. Four fields are strings, interned when non-null after parsing
 * or reading. id is a primitive long carried as is.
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
import ru.valvonex.models.screen.state.UnsubscribePopupSubscriptionFeatureState;

/**
 * Declares no fields of its own; everything it knows about the type sits in the handlers that fill
 * creates.
 */
public final class UnsubscribePopupSubscriptionFeatureStateObjectMap extends ObjectMap<java.lang.String, IFieldInfo>{

    /**
     * Returns a new UnsubscribePopupSubscriptionFeatureState whatever class is passed, so each
     * call gives a distinct instance for the handlers to fill.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new UnsubscribePopupSubscriptionFeatureState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new UnsubscribePopupSubscriptionFeatureState[size];
    }

    /**
     * A fixed constant returned unchanged on every call.
     */
    @Override
    public int getBaseCount() {
        return -1783268208;
    }

    /**
     * Keys match the Java field names one to one: iconColor, iconName, iconSize, id and title.
     */
    @Override
    public void fill(Map map_fields) {
        // iconColor is kept as text; no color parsing happens here, so the JSON value is stored,
        // interned, as received.
        map_fields.put("iconColor", new JacksonJsoner.FieldInfo<UnsubscribePopupSubscriptionFeatureState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupSubscriptionFeatureState to, UnsubscribePopupSubscriptionFeatureState from) {
                to.iconColor = from.iconColor;
            }
            @Override
            public void parseJsonField(UnsubscribePopupSubscriptionFeatureState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.iconColor = intern;
                if (object.iconColor != null) object.iconColor = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.iconColor = str;
                if (object.iconColor != null) object.iconColor = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                parcel.writeString(object.iconColor);
            }
        });
        map_fields.put("iconName", new JacksonJsoner.FieldInfo<UnsubscribePopupSubscriptionFeatureState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupSubscriptionFeatureState to, UnsubscribePopupSubscriptionFeatureState from) {
                to.iconName = from.iconName;
            }
            @Override
            public void parseJsonField(UnsubscribePopupSubscriptionFeatureState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.iconName = intern;
                if (object.iconName != null) object.iconName = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.iconName = str;
                if (object.iconName != null) object.iconName = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                parcel.writeString(object.iconName);
            }
        });
        // iconSize is a String, not a number. A JSON number such as 24 arrives through
        // getValueAsString as the text "24".
        map_fields.put("iconSize", new JacksonJsoner.FieldInfo<UnsubscribePopupSubscriptionFeatureState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupSubscriptionFeatureState to, UnsubscribePopupSubscriptionFeatureState from) {
                to.iconSize = from.iconSize;
            }
            @Override
            public void parseJsonField(UnsubscribePopupSubscriptionFeatureState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.iconSize = intern;
                if (object.iconSize != null) object.iconSize = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.iconSize = str;
                if (object.iconSize != null) object.iconSize = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                parcel.writeString(object.iconSize);
            }
        });
        // id is a primitive long. copyField copies the value, and the parcel carries it with the
        // writeLong and readLong pair, so it is never null and needs no intern step.
        map_fields.put("id", new JacksonJsoner.FieldInfoLong<UnsubscribePopupSubscriptionFeatureState>() {
            @Override
            public void copyField(UnsubscribePopupSubscriptionFeatureState to, UnsubscribePopupSubscriptionFeatureState from) {
                to.id = from.id;
            }
            @Override
            public void parseJsonField(UnsubscribePopupSubscriptionFeatureState object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readLong converts the current token into the long that is stored
                // here.
                object.id = JacksonJsoner.readLong(parser);
            }
            @Override
            public void readFromParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                object.id = parcel.readLong();
            }
            @Override
            public void writeToParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                parcel.writeLong(object.id);
            }
        });
        // This title handler is a separate object from UnsubscribePopupState's title handler
        // despite the shared key, because each map fills handlers for its own type.
        map_fields.put("title", new JacksonJsoner.FieldInfo<UnsubscribePopupSubscriptionFeatureState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupSubscriptionFeatureState to, UnsubscribePopupSubscriptionFeatureState from) {
                to.title = from.title;
            }
            @Override
            public void parseJsonField(UnsubscribePopupSubscriptionFeatureState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.title = intern;
                if (object.title != null) object.title = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.title = str;
                if (object.title != null) object.title = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupSubscriptionFeatureState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

}
