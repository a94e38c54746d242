/*
 * Describes how to build, copy, parse and serialize Control objects field by field. getObject and
 * newArray create fresh instances and arrays, and fill registers one handler per JSON key. Each
 * handler carries four matching operations: copying from another Control, reading the current
 * Jackson token, and reading from or writing to a Parcel. The enum and string fields are copied by
 * reference, while the nested action parameters go through the Copier and Serializer helpers with
 * their class passed explicitly. For each key, the read and write pair must stay in step so that a
 * written value can be read back.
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
import ru.valvonex.models.Control;

public final class ControlObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The restInterface argument is ignored, so a new Control is returned whatever class is asked
     * for. Because the cast is unchecked, a mismatched T surfaces as a ClassCastException only
     * where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new Control());
    }

    /**
     * Creates a Control array whose slots all start as null; a negative size throws
     * NegativeArraySizeException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new Control[size]);
    }

    /**
     * Keys are the JSON names, not the Java field names; for example, "action_params" fills
     * actionParams. Putting a key that is already in v replaces its earlier handler.
     */
    @Override
    public void fill(Map<String, IFieldInfo> v) {
        v.put("action", new JacksonJsoner.FieldInfo<Control, ru.valvonex.models.Action>() {
            @Override
            public void copyField(Control object, Control objectFrom) {
                object.action = objectFrom.action;
            }

            @Override
            public void parseJsonField(Control object, JsonParser jp, JsonNode node) throws IOException {
                // The token is read as a string and resolved to an Action constant by
                // lookupEnumToken, so the JSON carries the enum's textual form.
                object.action = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ru.valvonex.models.Action.class);
            }

            @Override
            public void readFromParcel(Control object, Parcel parcel) {
                object.action = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.Action.class);
            }

            @Override
            public void writeToParcel(Control object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnum(parcel, object.action);
            }
        });
        // Unlike action, this nested object is copied through Copier.copyObject rather than by
        // sharing the source reference.
        v.put("action_params", new JacksonJsoner.FieldInfo<Control, ru.valvonex.models.ActionParams>() {
            @Override
            public void copyField(Control object, Control objectFrom) {
                object.actionParams = ru.valvonex.mapping.Copier.copyObject(objectFrom.actionParams, ru.valvonex.models.ActionParams.class);
            }

            @Override
            public void parseJsonField(Control object, JsonParser jp, JsonNode node) throws IOException {
                object.actionParams = JacksonJsoner.readObject(jp, node, ru.valvonex.models.ActionParams.class);
            }

            @Override
            public void readFromParcel(Control object, Parcel parcel) {
                object.actionParams = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.ActionParams.class);
            }

            @Override
            public void writeToParcel(Control object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.actionParams, ru.valvonex.models.ActionParams.class);
            }
        });
        v.put("caption", new JacksonJsoner.FieldInfo<Control, String>() {
            @Override
            public void copyField(Control object, Control objectFrom) {
                object.caption = objectFrom.caption;
            }

            @Override
            public void parseJsonField(Control object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                // getValueAsString returns null for a JSON null, so intern is only called on a
                // non-null value. Interning makes equal captions share one pooled String instance.
                if (value != null) value = value.intern();
                object.caption = value;
            }

            @Override
            public void readFromParcel(Control object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.caption = value;
            }

            @Override
            public void writeToParcel(Control object, Parcel parcel) {
                parcel.writeString(object.caption);
            }
        });
        // Stored under "groot_identifier" and handled like caption: copyField copies the
        // reference, and both read paths intern the string.
        v.put("groot_identifier", new JacksonJsoner.FieldInfo<Control, String>() {
            @Override
            public void copyField(Control object, Control objectFrom) {
                object.grootIdentifier = objectFrom.grootIdentifier;
            }

            @Override
            public void parseJsonField(Control object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.grootIdentifier = value;
            }

            @Override
            public void readFromParcel(Control object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.grootIdentifier = value;
            }

            @Override
            public void writeToParcel(Control object, Parcel parcel) {
                parcel.writeString(object.grootIdentifier);
            }
        });
    }

    /**
     * Returns a fixed constant that nothing in this class computes or checks.
     */
    @Override
    public int getBaseCount() {
        return -629028822;
    }

}
