/*
 * Binds the additionalDataType, trailerId and videoForPlayer fields of PlayerGesturesPopupInitData
 * to JSON keys and to parcel reads and writes. videoForPlayer is declared as the interface
 * IContent, so copies and parcels work with its runtime class. In a parcel the class name is
 * written first and the value second, and the read side loads that class by name before asking
 * Serializer for the value. The string field is interned after reads, and the int field passes
 * through as a plain int.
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
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.screen.initdata.PlayerGesturesPopupInitData;

public final class PlayerGesturesPopupInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The type argument is ignored; a new PlayerGesturesPopupInitData is always returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PlayerGesturesPopupInitData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PlayerGesturesPopupInitData[size];
    }

    @Override
    public void fill(final Map map) {
        // additionalDataType follows the usual string rules: copies share the reference, and each
        // non-null read is interned.
        map.put("additionalDataType", new JacksonJsoner.FieldInfo<PlayerGesturesPopupInitData, String>() {
            @Override
            public void copyField(final PlayerGesturesPopupInitData to, final PlayerGesturesPopupInitData from) {
                to.additionalDataType = from.additionalDataType;
            }

            @Override
            public void parseJsonField(final PlayerGesturesPopupInitData object, final JsonParser jp, JsonNode node) throws IOException {
                object.additionalDataType = jp.getValueAsString();
                if (object.additionalDataType != null) object.additionalDataType = object.additionalDataType.intern();
            }

            @Override
            public void readFromParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                object.additionalDataType = parcel.readString();
                if (object.additionalDataType != null) object.additionalDataType = object.additionalDataType.intern();
            }

            @Override
            public void writeToParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                parcel.writeString(object.additionalDataType);
            }
        });
        // trailerId is a primitive int, so it needs no null handling on any path.
        map.put("trailerId", new JacksonJsoner.FieldInfoInt<PlayerGesturesPopupInitData>() {
            @Override
            public void copyField(final PlayerGesturesPopupInitData to, final PlayerGesturesPopupInitData from) {
                to.trailerId = from.trailerId;
            }

            @Override
            public void parseJsonField(final PlayerGesturesPopupInitData object, final JsonParser jp, JsonNode node) throws IOException {
                object.trailerId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                object.trailerId = parcel.readInt();
            }

            @Override
            public void writeToParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                parcel.writeInt(object.trailerId);
            }
        });
        map.put("videoForPlayer", new JacksonJsoner.FieldInfo<PlayerGesturesPopupInitData, IContent>() {
            @Override
            public void copyField(final PlayerGesturesPopupInitData to, final PlayerGesturesPopupInitData from) {
                // Passing the runtime class lets Copier work with the concrete type. A null source
                // falls back to IContent.class, so getClass is never called on null.
                Class<?> dataType = (from.videoForPlayer == null) ? IContent.class : from.videoForPlayer.getClass();
                to.videoForPlayer = Copier.copyObject(from.videoForPlayer, (Class<IContent>) dataType);
            }

            @Override
            public void parseJsonField(final PlayerGesturesPopupInitData object, final JsonParser jp, JsonNode node) throws IOException {
                // The JSON read is given only the interface. Which concrete class comes back is up
                // to JacksonJsoner.readObject.
                object.videoForPlayer = JacksonJsoner.readObject(jp, node, IContent.class);
            }

            @Override
            public void readFromParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                Class<?> dataType;
                // The concrete class name precedes the value; fall back to the interface if it can't be loaded
                String typeName = parcel.readString();
                try {
                    // If the name read back is null, Class.forName throws NullPointerException.
                    // The catch of Exception turns that into the same IContent fallback as an
                    // unknown name.
                    dataType = Class.forName(typeName);
                } catch (Exception e) {
                    dataType = IContent.class;
                }
                // Example: a null videoForPlayer was written under the name of IContent itself.
                // forName loads that interface, so readObject is asked for IContent.class, the
                // same class writeObject was given.
                object.videoForPlayer = (IContent) Serializer.readObject(parcel, dataType);
            }

            @Override
            public void writeToParcel(final PlayerGesturesPopupInitData object, final Parcel parcel) {
                // A null field uses IContent.class so that getClass is not called on null. The
                // same class is then used both for the written name and for writeObject.
                Class<?> dataType = (object.videoForPlayer == null) ? IContent.class : object.videoForPlayer.getClass();
                // The class name must be written before the value, because readFromParcel reads it
                // first.
                parcel.writeString(dataType.getName());
                Serializer.writeObject(parcel, object.videoForPlayer, dataType);
            }
        });
    }

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return -2054914442;
    }
}
