/*
 * Registers, for EditProfileInitData, the handler for its only mapped field, the long profileUid.
 * copyField assigns the value directly, and parseJsonField reads it with JacksonJsoner.readLong.
 * The parcel pair writes and reads that single long.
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
import ru.valvonex.models.screen.initdata.EditProfileInitData;

public final class EditProfileInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores clazz and always returns a new EditProfileInitData through an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new EditProfileInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new EditProfileInitData[size];
    }

    @Override
    public void fill(final Map map) {
        // profileUid is primitive, so copyField copies the value and the two objects never share
        // state through this field.
        map.put("profileUid", new JacksonJsoner.FieldInfoLong<EditProfileInitData>() {
            @Override
            public void copyField(EditProfileInitData objTo, EditProfileInitData objFrom) {
                objTo.profileUid = objFrom.profileUid;
            }

            @Override
            public void parseJsonField(EditProfileInitData obj, JsonParser jp, JsonNode node) throws IOException {
                // A parsed value such as 42 is stored directly in profileUid.
                obj.profileUid = JacksonJsoner.readLong(jp);
            }

            // Reads profileUid back from the parcel. It must match the single long that
            // writeToParcel writes.
            @Override
            public void readFromParcel(EditProfileInitData obj, Parcel parcel) {
                obj.profileUid = parcel.readLong();
            }

            @Override
            public void writeToParcel(EditProfileInitData obj, Parcel parcel) {
                parcel.writeLong(obj.profileUid);
            }
        });
    }

    /**
     * Returns a fixed constant that nothing in this class derives.
     */
    @Override
    public int getBaseCount() {
        return 3327612;
    }
}
