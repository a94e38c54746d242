/*
 * Supplies the mapping code with what it needs to handle a WebViewScreenState. getObject and
 * newArray build a fresh instance or a typed array, and fill registers one IFieldInfo per JSON
 * key. Each entry binds a key to one model field and carries four operations on it: copy between
 * instances, set from the current JSON token, and a matched write and read on a Parcel. The JSON
 * key externalUrl fills url and isBackPressed fills showProgress, so the keys and the field names
 * differ.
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
import ru.valvonex.models.screen.state.WebViewScreenState;

public final class WebViewScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 908798499;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is not consulted, and every call returns a new WelcomeScreenState of
        // this one type, WebViewScreenState.
        return (T) new WebViewScreenState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WebViewScreenState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("externalUrl", new JacksonJsoner.FieldInfo<WebViewScreenState, String>() {
            @Override
            public void copyField(WebViewScreenState dest, WebViewScreenState src) {
                dest.url = src.url;
            }

            @Override
            public void parseJsonField(WebViewScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.url = jp.getValueAsString();
                // getValueAsString gives null for a JSON null, so intern is called only on a
                // non-null value. Interning makes equal URLs share one pooled String instance.
                if (obj.url != null) obj.url = obj.url.intern();
            }

            @Override
            public void readFromParcel(WebViewScreenState obj, Parcel parcel) {
                // This method reads from the parcel, and writeToParcel below writes the matching
                // entry. Both must use the same type, or every later entry is read out of step.
                obj.url = parcel.readString();
                if (obj.url != null) obj.url = obj.url.intern();
            }

            @Override
            public void writeToParcel(WebViewScreenState obj, Parcel parcel) {
                parcel.writeString(obj.url);

            }
        });
        fieldMap.put("isBackPressed", new JacksonJsoner.FieldInfoBoolean<WebViewScreenState>() {
            @Override
            public void copyField(WebViewScreenState dest, WebViewScreenState src) {
                dest.showProgress = src.showProgress;
            }

            @Override
            public void parseJsonField(WebViewScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showProgress = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WebViewScreenState obj, Parcel parcel) {
                // Any byte other than 1 reads as false, and a true flag writes 1, so the flag
                // survives a write and read unchanged.
                obj.showProgress = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WebViewScreenState obj, Parcel parcel) {
                parcel.writeByte((byte) (obj.showProgress ? 1 : 0));

            }
        });
    }
}
