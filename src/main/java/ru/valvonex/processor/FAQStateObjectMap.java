/*
 * Lets the mapping code create FAQState objects and arrays and move their single isVisible flag
 * between JSON, a Parcel and another FAQState. fill adds one handler under the key isVisible,
 * which matches the Java field name exactly.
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
import ru.valvonex.models.screen.state.FAQState;

public final class FAQStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 64711720;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The class argument is not used; every call yields a new FAQState.
        return (T) new FAQState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new FAQState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // In the parcel the flag is one byte: true becomes 1 and false becomes 0. On reading, only
        // a 1 restores true, so any other byte gives false.
        fields.put("isVisible", new JacksonJsoner.FieldInfoBoolean<FAQState>() {
                    @Override
                    public void copyField(FAQState to, FAQState from) {
                        to.isVisible = from.isVisible;
                    }

                    @Override
                    public void parseJsonField(FAQState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.isVisible = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(FAQState object, Parcel parcel) {
                        object.isVisible = parcel.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(FAQState object, Parcel parcel) {
                        parcel.writeByte((byte) (object.isVisible ? 1 : 0));
                    }
                }
        );
    }
}
