/*
 * Maps the single buttonText string of a RemoveAllButtonState to copy, JSON and Parcel handlers,
 * and supplies fresh instances and typed arrays of that class. Copying assigns the reference.
 * Reading from JSON or from a Parcel interns any non-null text, so identical labels end up as one
 * shared String.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.RemoveAllButtonState;

public final class RemoveAllButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always returns a new RemoveAllButtonState, whatever class is passed in.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new RemoveAllButtonState();
}

    @Override public <T> T[] newArray(int length) {
return (T[]) new RemoveAllButtonState[length];
}

    @Override public void fill(Map map) {
map.put("buttonText", new JacksonJsoner.FieldInfo<RemoveAllButtonState,String>() {
                @Override
                public void copyField(RemoveAllButtonState o,RemoveAllButtonState orig) {
                    o.buttonText = orig.buttonText;
                }

                @Override
                public void parseJsonField(RemoveAllButtonState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.buttonText = in.getValueAsString();
                    // getValueAsString gives null for a JSON null, and intern would throw on null,
                    // so only non-null text is interned.
                    if (o.buttonText != null) {
                        o.buttonText = o.buttonText.intern();
                    }
                }

                @Override
                public void readFromParcel(RemoveAllButtonState o, Parcel in) {
                    o.buttonText = in.readString();
                    // The parcel path applies the same null guard and interning as the JSON path,
                    // so both sources yield pooled strings.
                    if (o.buttonText != null) {
                        o.buttonText = o.buttonText.intern();
                    }
                }

                @Override
                public void writeToParcel(RemoveAllButtonState o, Parcel out) {
                    out.writeString(o.buttonText);
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return 1195259493;
}
}
