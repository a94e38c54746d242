/*
 * Covers the single field of a ProfileNotificationsState, a primitive hasUnread flag, for copy,
 * JSON and parcel transfer, and creates empty instances and arrays of that type.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.screen.state.ProfileNotificationsState;

public final class ProfileNotificationsStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new ProfileNotificationsState through an unchecked
     * cast.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new ProfileNotificationsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ProfileNotificationsState[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        map.put("hasUnread", new JacksonJsoner.FieldInfoBoolean<ProfileNotificationsState>() {
            @Override
            public void copyField(ProfileNotificationsState to, ProfileNotificationsState source) {
                to.hasUnread = source.hasUnread;
            }

            @Override
            public void parseJsonField(ProfileNotificationsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // readBoolean fills a primitive, so hasUnread is always true or false after
                // parsing.
                object.hasUnread = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfileNotificationsState object, ru.valvonex.mapping.Parcel out) {
                // The parcel form is one byte: writeToParcel emits 1 for true and 0 for false, and
                // only 1 reads back as true.
                object.hasUnread = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ProfileNotificationsState object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.hasUnread ? 1 : 0));
            }
        });
    }

    /**
     * Fixed constant, returned unchanged on each call.
     */
    @Override
    public int getBaseCount() {
        return 64711720;
    }
}
