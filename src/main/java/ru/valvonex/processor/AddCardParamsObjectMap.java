/*
 * Supplies the field table for ChatInitData.AddCardParams, registering one handler under the JSON
 * key title. That handler fills cardNumber from the current JSON token, interns the text unless it
 * is null, and moves it through a parcel as a single string. getObject and newArray create
 * instances and arrays of the nested type.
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
import ru.valvonex.models.screen.initdata.ChatInitData;

public final class AddCardParamsObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and returns a new AddCardParams. The unchecked cast means a type mismatch
        // only surfaces at the caller's assignment.
        return (T) new ChatInitData.AddCardParams();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ChatInitData.AddCardParams[size];
    }

    @Override
    public void fill(Map map) {
        // The JSON key title fills the field cardNumber. Anyone searching the JSON for cardNumber
        // must look under title.
        map.put("title", new JacksonJsoner.FieldInfo<ChatInitData.AddCardParams, String>() {
            @Override
            public void copyField(ChatInitData.AddCardParams destinationObject, ChatInitData.AddCardParams sourceObject) {
                destinationObject.cardNumber = sourceObject.cardNumber;
            }

            @Override
            public void parseJsonField(ChatInitData.AddCardParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                // A number token such as 4000 is stored as the text "4000", while a JSON null
                // leaves cardNumber null.
                destinationObject.cardNumber = jp.getValueAsString();
                if (destinationObject.cardNumber != null) {
                    destinationObject.cardNumber = destinationObject.cardNumber.intern();
                }
            }

            // This reads cardNumber from the parcel, which pairs with the
            // writeString below.
            @Override
            public void readFromParcel(ChatInitData.AddCardParams destinationObject, Parcel parcel) {
                destinationObject.cardNumber = parcel.readString();
                if (destinationObject.cardNumber != null) {
                    destinationObject.cardNumber = destinationObject.cardNumber.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.AddCardParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.cardNumber);
            }
        });
    }
}
