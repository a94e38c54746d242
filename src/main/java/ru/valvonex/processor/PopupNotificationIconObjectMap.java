/*
 * Tells the mapping layer how to create, copy, parse from JSON and parcel a PopupNotificationIcon,
 * which has a single text field. fill registers one FieldInfo under the JSON key
 * name_without_size, and its methods read or write only nameWithoutSize.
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
import ru.valvonex.models.popupnotification.PopupNotificationIcon;

public final class PopupNotificationIconObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new PopupNotificationIcon();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PopupNotificationIcon[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // The map key follows the JSON spelling with underscores while the Java field is
        // nameWithoutSize, so JSON lookups must use this key.
        map.put("name_without_size", new JacksonJsoner.FieldInfo<PopupNotificationIcon, String>() {
            @Override
            public void copyField(PopupNotificationIcon dst, PopupNotificationIcon src) {
                dst.nameWithoutSize = src.nameWithoutSize;
            }

            @Override
            public void parseJsonField(PopupNotificationIcon object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null or an object or array token yields null here, which skips the intern
                // call below.
                object.nameWithoutSize = jp.getValueAsString();
                if (object.nameWithoutSize != null) object.nameWithoutSize = object.nameWithoutSize.intern();
            }

            @Override
            public void readFromParcel(PopupNotificationIcon object, Parcel parcel) {
                // Fills the field from the parcel, mirroring the writeString call in
                // writeToParcel.
                object.nameWithoutSize = parcel.readString();
                if (object.nameWithoutSize != null) object.nameWithoutSize = object.nameWithoutSize.intern();
            }

            @Override
            public void writeToParcel(PopupNotificationIcon object, Parcel parcel) {
                // This single string is all this class puts in the parcel for an icon.
                parcel.writeString(object.nameWithoutSize);
            }
        });
    }

    // Fixed hash identifying this field layout
    @Override
    public int getBaseCount() {
        // A literal constant, unchanged by edits to fill unless it is edited too.
        return 1195259493;
    }
}
