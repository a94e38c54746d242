/*
 * Supplies the field table for ChatInitData.ActivateCertificateParams, which has a single text
 * field. fill registers one handler under the key certificate. That handler copies the field,
 * parses it from the current JSON token and interns it, and moves it through a parcel as one
 * string. getObject and newArray create instances and arrays of the nested type.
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

public final class ActivateCertificateParamsObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        // Returns a fixed constant, the same value that AddCardParamsObjectMap returns.
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and returns a new ActivateCertificateParams. The cast to T is unchecked,
        // so a type mismatch only fails where the caller uses the result.
        return (T) new ChatInitData.ActivateCertificateParams();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ChatInitData.ActivateCertificateParams[size];
    }

    @Override
    public void fill(Map map) {
        map.put("certificate", new JacksonJsoner.FieldInfo<ChatInitData.ActivateCertificateParams, String>() {
            @Override
            public void copyField(ChatInitData.ActivateCertificateParams destinationObject, ChatInitData.ActivateCertificateParams sourceObject) {
                destinationObject.certificate = sourceObject.certificate;
            }

            @Override
            public void parseJsonField(ChatInitData.ActivateCertificateParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                // The text of a string or scalar token is stored, while null, an object or an
                // array gives null, which skips intern.
                destinationObject.certificate = jp.getValueAsString();
                if (destinationObject.certificate != null) {
                    destinationObject.certificate = destinationObject.certificate.intern();
                }
            }

            // This reads from the parcel, and writeToParcel below does the
            // writing.
            @Override
            public void readFromParcel(ChatInitData.ActivateCertificateParams destinationObject, Parcel parcel) {
                destinationObject.certificate = parcel.readString();
                if (destinationObject.certificate != null) {
                    destinationObject.certificate = destinationObject.certificate.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.ActivateCertificateParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.certificate);
            }
        });
    }
}
