/*
 * Describes Rating, which holds two RatingInfo values, ready and validation, to the mapping
 * framework. getObject and newArray supply a new Rating or a typed array, and fill registers one
 * handler per JSON key. Each handler passes RatingInfo.class to Copier.copyObject,
 * JacksonJsoner.readObject and Serializer. The fields of RatingInfo itself are described by
 * RatingInfoObjectMap.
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
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.RatingInfo;

public final class RatingObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The clazz argument is ignored, and a new Rating is returned through an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new Rating();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Rating[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        // Nested objects go through Copier, JacksonJsoner and Serializer with the class to build,
        // unlike scalar fields, which are assigned directly. Here parseJsonField hands nodeField
        // on to readObject as well as the parser.
        infos.put("ready", new JacksonJsoner.FieldInfo<Rating, RatingInfo>() {
            @Override
            public void copyField(Rating objectSrc, Rating copyObj) {
                objectSrc.ready = Copier.copyObject(copyObj.ready, RatingInfo.class);
            }

            @Override
            public void parseJsonField(Rating object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.ready = JacksonJsoner.readObject(jp, nodeField, RatingInfo.class);
            }

            @Override
            public void readFromParcel(Rating objectForRead, Parcel parcel) {
                // Reads ready from the parcel. writeToParcel writes it with the same class, and
                // the two must stay paired.
                objectForRead.ready = Serializer.readObject(parcel, RatingInfo.class);
            }

            @Override
            public void writeToParcel(Rating objectForWrite, Parcel parcel) {
                Serializer.writeObject(parcel, objectForWrite.ready, RatingInfo.class);
            }
        });
        // The validation field is handled exactly as ready is, with its own field on both sides.
        infos.put("validation", new JacksonJsoner.FieldInfo<Rating, RatingInfo>() {
            @Override
            public void copyField(Rating objectSrc, Rating copyObj) {
                objectSrc.validation = Copier.copyObject(copyObj.validation, RatingInfo.class);
            }

            @Override
            public void parseJsonField(Rating object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.validation = JacksonJsoner.readObject(jp, nodeField, RatingInfo.class);
            }

            @Override
            public void readFromParcel(Rating objectForRead, Parcel parcel) {
                objectForRead.validation = Serializer.readObject(parcel, RatingInfo.class);
            }

            @Override
            public void writeToParcel(Rating objectForWrite, Parcel parcel) {
                Serializer.writeObject(parcel, objectForWrite.validation, RatingInfo.class);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1768437582;
	}
}
