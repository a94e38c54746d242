/*
 * Describes RedirectUrl to the mapping framework. getObject and newArray make new instances and
 * arrays, and fill registers a single String handler. The handler is registered under the JSON key
 * redirect_url but reads and writes the Java field url, so the key and the field name differ here.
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
import ru.valvonex.models.RedirectUrl;

public final class RedirectUrlObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RedirectUrl();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RedirectUrl[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("redirect_url", new JacksonJsoner.FieldInfo<RedirectUrl, String>() {
            @Override
            public void copyField(RedirectUrl objectSrc, RedirectUrl copyObj) {
                objectSrc.url = copyObj.url;
            }

            @Override
            public void parseJsonField(RedirectUrl object, JsonParser jp, JsonNode nodeField) throws IOException {
                // getValueAsString reads the current token as text, and a JSON null gives null,
                // which the check below leaves as it is.
                object.url = jp.getValueAsString();
                if (object.url != null)
                    object.url = object.url.intern();
            }

            @Override
            public void readFromParcel(RedirectUrl objectForRead, Parcel parcel) {
                objectForRead.url = parcel.readString();
                // Interning makes equal urls share one String instance. The null check keeps a
                // null result from reaching intern(), which would throw a NullPointerException.
                if (objectForRead.url != null)
                    objectForRead.url = objectForRead.url.intern();
            }

            @Override
            public void writeToParcel(RedirectUrl objectForWrite, Parcel parcel) {
                parcel.writeString(objectForWrite.url);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1195259493;
	}
}
