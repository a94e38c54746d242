/*
 * Maps the one boolean of a RemoveRegisterState, needToShowRemoveRegister, to copy, JSON and
 * Parcel handlers, and supplies new instances and typed arrays. In the parcel the flag travels as
 * a single byte.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.RemoveRegisterState;

public final class RemoveRegisterStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the class argument and returns a fresh RemoveRegisterState.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new RemoveRegisterState();
}

    @Override public <T> T[] newArray(int length) {
return (T[]) new RemoveRegisterState[length];
}

    @Override public void fill(Map map) {
map.put("needToShowRemoveRegister", new JacksonJsoner.FieldInfoBoolean<RemoveRegisterState>() {
                @Override
                public void copyField(RemoveRegisterState o,RemoveRegisterState orig) {
                    o.needToShowRemoveRegister = orig.needToShowRemoveRegister;
                }

                @Override
                public void parseJsonField(RemoveRegisterState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.needToShowRemoveRegister = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(RemoveRegisterState o, Parcel in) {
                    // Only a byte equal to 1 becomes true, so any other value, not just 0, reads
                    // as false.
                    o.needToShowRemoveRegister = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(RemoveRegisterState o, Parcel out) {
                    // Writes 1 for true and 0 for false, the pair the read above expects.
                    out.writeByte((byte) (o.needToShowRemoveRegister ? 1 : 0));
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return 64711720;
}
}
