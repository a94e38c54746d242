/*
 * Copies ContentScreenInitData fields between instances, reads them from JSON, and writes them to
 * and reads them from a Parcel, with one handler registered per field in fill. The action and
 * content fields hold values whose runtime class can differ from the declared type. Their copy
 * handlers pass that class to Copier, and their parcel handlers write its name ahead of the object
 * and load it back with Class.forName, falling back to the declared type when that fails. The
 * array field goes through Copier and Serializer with its element class, and the two booleans are
 * written as single bytes.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.actions.content.ContentAction;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.screen.initdata.ContentScreenInitData;

public final class ContentScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that does not depend on any field or state.
        return 643397557;
    }

    @Override
    public <T> T getObject(Class<T> object) {
        // The class argument is ignored, and every call returns a new ContentScreenInitData
        // through an unchecked cast.
        return (T) new ContentScreenInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ContentScreenInitData[size];
    }

    @Override
    public void fill(Map map) {
        map.put("action", new JacksonJsoner.FieldInfo<ContentScreenInitData, ru.valvonex.actions.content.ContentAction>() {
            @Override
            public void copyField(ContentScreenInitData out, ContentScreenInitData in) {
                // Picks the runtime class so Copier copies the concrete action subclass. When
                // action is null, the declared ContentAction type is passed instead, since null
                // has no class.
                final Class clazz = in.action == null ? ru.valvonex.actions.content.ContentAction.class : in.action.getClass();
                out.action = Copier.copyObject(in.action, clazz);
            }

            @Override
            public void parseJsonField(ContentScreenInitData object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                // The JSON path passes only the declared ContentAction type and takes no class
                // name from the stream, unlike the parcel path.
                object.action = JacksonJsoner.readObject(jp, node, ru.valvonex.actions.content.ContentAction.class);
            }

            @Override
            public void readFromParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                Class clazz;
                // The class name comes first because writeToParcel writes it before the object.
                String className = parcel.readString();
                try {
                    // Any exception falls back to ContentAction so the object is still read with
                    // the declared type. This includes ClassNotFoundException for an unknown name
                    // and NullPointerException for a null name.
                    clazz = (Class) Class.forName(className);
                } catch (Exception e) {
                    clazz = ru.valvonex.actions.content.ContentAction.class;
                }
                // The cast narrows the result of Serializer.readObject back to ContentAction.
                object.action = (ContentAction) (Serializer.readObject(parcel, clazz));
            }

            @Override
            public void writeToParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                // A null action still writes a class name, ContentAction's, so a name always comes
                // before the object.
                final Class clazz = object.action == null ? ru.valvonex.actions.content.ContentAction.class : object.action.getClass();
                // Writes the class name first; readFromParcel above relies on this order.
                parcel.writeString(clazz.getName());
                Serializer.writeObject(parcel, object.action, clazz);
            }
        });
        map.put("additionalMaterials", new JacksonJsoner.FieldInfo<ContentScreenInitData, AdditionalDataInfo[]>() {
            @Override
            public void copyField(ContentScreenInitData out, ContentScreenInitData in) {
                // The array goes through Copier with AdditionalDataInfo as the element class
                // instead of sharing the reference.
                out.additionalMaterials = Copier.copyArray(in.additionalMaterials, AdditionalDataInfo.class);
            }

            @Override
            public void parseJsonField(ContentScreenInitData object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                // The JSON value is read as a collection of AdditionalDataInfo and converted into
                // an exactly sized array.
                object.additionalMaterials = JacksonJsoner.readCollection(jp, node, AdditionalDataInfo.class).toArray(new AdditionalDataInfo[0]);
            }

            @Override
            public void readFromParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                // Uses the same element class as writeArray below, so both sides agree on the
                // array's layout in the parcel.
                object.additionalMaterials = (Serializer.readArray(parcel, AdditionalDataInfo.class));
            }

            @Override
            public void writeToParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                Serializer.writeArray(parcel, object.additionalMaterials, AdditionalDataInfo.class);
            }
        });
        map.put("content", new JacksonJsoner.FieldInfo<ContentScreenInitData, IContent>() {
            @Override
            public void copyField(ContentScreenInitData out, ContentScreenInitData in) {
                // Same runtime-class choice as action, with IContent as the type passed when
                // content is null.
                final Class clazz = in.content == null ? IContent.class : in.content.getClass();
                out.content = Copier.copyObject(in.content, clazz);
            }

            @Override
            public void parseJsonField(ContentScreenInitData object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                // The JSON path uses the declared IContent type, not a class name from the stream.
                object.content = JacksonJsoner.readObject(jp, node, IContent.class);
            }

            @Override
            public void readFromParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                Class clazz;
                String className = parcel.readString();
                try {
                    // If the class name cannot be loaded, this falls back to IContent, just as
                    // action falls back to ContentAction.
                    clazz = (Class) Class.forName(className);
                } catch (Exception e) {
                    clazz = IContent.class;
                }
                object.content = (IContent) (Serializer.readObject(parcel, clazz));
            }

            @Override
            public void writeToParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                final Class clazz = object.content == null ? IContent.class : object.content.getClass();
                // Writes the class name first and then the object, which is the order
                // readFromParcel above reads them in.
                parcel.writeString(clazz.getName());
                Serializer.writeObject(parcel, object.content, clazz);
            }
        });
        map.put("isInFavourite", new JacksonJsoner.FieldInfoBoolean<ContentScreenInitData>() {
            @Override
            public void copyField(ContentScreenInitData out, ContentScreenInitData in) {
                out.isInFavourite = in.isInFavourite;
            }

            @Override
            public void parseJsonField(ContentScreenInitData object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.isInFavourite = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                // Only the byte 1 reads as true, and 0 or any other value reads as false.
                object.isInFavourite = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte(object.isInFavourite ? (byte) 1 : (byte) 0);
            }
        });
        map.put("isSubscribedOnNewSeries", new JacksonJsoner.FieldInfoBoolean<ContentScreenInitData>() {
            @Override
            public void copyField(ContentScreenInitData out, ContentScreenInitData in) {
                out.isSubscribedOnNewSeries = in.isSubscribedOnNewSeries;
            }

            @Override
            public void parseJsonField(ContentScreenInitData object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.isSubscribedOnNewSeries = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                // Same byte rule as isInFavourite, matching the 1 or 0 written below.
                object.isSubscribedOnNewSeries = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte(object.isSubscribedOnNewSeries ? (byte) 1 : (byte) 0);
            }
        });
    }
}
