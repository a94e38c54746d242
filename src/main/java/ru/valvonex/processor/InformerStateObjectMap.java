/*
 * Describes three fields of InformerState for the mapping layer. For each JSON key, fill registers
 * a handler that copies the field between instances, sets it from the current Jackson token, and
 * reads or writes it on a Parcel. The flag isVisible travels as one byte, text as an interned
 * string, and textColor as a plain int; getObject and newArray supply the blank instances and
 * arrays that these handlers fill.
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
import ru.valvonex.models.screen.state.InformerState;

public final class InformerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is not read; each call returns a new, empty InformerState.
     */
    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new InformerState();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new InformerState[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<InformerState>() {
            @Override
            public void copyField(InformerState dst, InformerState src) {
                dst.isVisible = src.isVisible;
            }

            @Override
            public void parseJsonField(InformerState object, JsonParser jp, JsonNode tree) throws IOException {
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(InformerState object, Parcel parcel) {
                // Byte 1 means true and any other value means false, matching the 1 or 0 written
                // in writeToParcel.
                object.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(InformerState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isVisible ? 1 : 0));
            }
        });
        map.put("text", new JacksonJsoner.FieldInfo<InformerState, String>() {
            @Override
            public void copyField(InformerState dst, InformerState src) {
                dst.text = src.text;
            }

            @Override
            public void parseJsonField(InformerState object, JsonParser jp, JsonNode tree) throws IOException {
                // getValueAsString gives null for a JSON null, which the check below leaves as
                // null rather than interning it.
                object.text = jp.getValueAsString();
                if (null != object.text) object.text = object.text.intern();
            }

            @Override
            public void readFromParcel(InformerState object, Parcel parcel) {
                object.text = parcel.readString();
                if (null != object.text) object.text = object.text.intern();
            }

            @Override
            public void writeToParcel(InformerState object, Parcel parcel) {
                parcel.writeString(object.text);
            }
        });
        // textColor is copied, parsed and parcelled as a plain int, so any value round-trips
        // unchanged, negative ones included; for example, -1 written with writeInt reads back as
        // -1.
        map.put("textColor", new JacksonJsoner.FieldInfoInt<InformerState>() {
            @Override
            public void copyField(InformerState dst, InformerState src) {
                dst.textColor = src.textColor;
            }

            @Override
            public void parseJsonField(InformerState object, JsonParser jp, JsonNode tree) throws IOException {
                object.textColor = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(InformerState object, Parcel parcel) {
                // Must stay readInt to match writeInt in writeToParcel, or later fields are read
                // out of step.
                object.textColor = parcel.readInt();
            }

            @Override
            public void writeToParcel(InformerState object, Parcel parcel) {
                parcel.writeInt(object.textColor);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal, not derived from the three handlers in fill.
        return -1732501950;
    }
}
