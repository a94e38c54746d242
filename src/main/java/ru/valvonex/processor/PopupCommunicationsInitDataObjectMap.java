/*
 * Handles PopupCommunicationsInitData, whose only mapped field, notification, is a nested
 * PopupNotification object. Each operation passes the nested object and PopupNotification.class to
 * the matching helper: Copier.copyObject for copying, JacksonJsoner.readObject for JSON, and
 * Serializer.readObject and writeObject for Parcels.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.popupnotification.PopupNotification;
import ru.valvonex.models.screen.initdata.PopupCommunicationsInitData;

public final class PopupCommunicationsInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * cls is ignored; each call returns a new, empty PopupCommunicationsInitData.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new PopupCommunicationsInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PopupCommunicationsInitData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("notification", new JacksonJsoner.FieldInfo<PopupCommunicationsInitData,
                PopupNotification>() {

            @Override
            public void copyField(PopupCommunicationsInitData to, PopupCommunicationsInitData from) {
                // The nested object goes through Copier instead of a plain reference assignment,
                // which is how the String and int fields in the other maps are copied.
                to.notification = Copier.copyObject(from.notification, PopupNotification.class);
            }

            @Override
            public void parseJsonField(PopupCommunicationsInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                // readObject receives both the streaming parser and the root node, together with
                // the target class PopupNotification.
                to.notification = JacksonJsoner.readObject(parser, root, PopupNotification.class);
            }

            @Override
            public void readFromParcel(PopupCommunicationsInitData to, Parcel in) {
                // The class given here matches the one passed to writeObject, so reading and
                // writing agree on the nested type.
                to.notification = Serializer.readObject(in, PopupNotification.class);
            }

            @Override
            public void writeToParcel(PopupCommunicationsInitData from, Parcel out) {
                Serializer.writeObject(out, from.notification, PopupNotification.class);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return -1449511207;
    }
}
