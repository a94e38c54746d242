/*
 * Describes RatingInfo to the mapping framework: five float scores (actors, director, main, pretty
 * and story) and one int count, votes. getObject and newArray build a new instance or a typed
 * array, and fill registers one handler per JSON key. Each handler copies its value by assignment,
 * reads it from the current Jackson token with readFloat or readInt, and writes or reads it on a
 * Parcel with the matching float or int call. Rating holds two RatingInfo values, and
 * RatingObjectMap in the same package passes RatingInfo.class when it copies, parses or parcels
 * them.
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
import ru.valvonex.models.content.RatingInfo;

public final class RatingInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Every call creates a new RatingInfo whatever clazz says. The cast to T is unchecked.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RatingInfo();
    }

    /**
     * The array has the requested length, with every slot null.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RatingInfo[size];
    }

    /**
     * Five of the six keys use FieldInfoFloat and votes uses FieldInfoInt, and each handler's
     * parcel calls match its type.
     */
    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("actors", new JacksonJsoner.FieldInfoFloat<RatingInfo>() {
            // Floats are primitives, so the assignment leaves the two objects independent. For
            // example, a score of 7.5 in copyObj becomes 7.5 in objectSrc.
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.actors = copyObj.actors;
            }

            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.actors = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                // This reads actors from the parcel, and the matching write is writeToParcel
                // below. Each field must be read with the same type it was written with: float for
                // the scores, int for votes.
                objectForRead.actors = parcel.readFloat();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeFloat(objectForWrite.actors);
            }
        });
        // The director, main, pretty and story handlers repeat the actors pattern, each reading
        // and writing only its own field.
        infos.put("director", new JacksonJsoner.FieldInfoFloat<RatingInfo>() {
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.director = copyObj.director;
            }

            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.director = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                objectForRead.director = parcel.readFloat();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeFloat(objectForWrite.director);
            }
        });
        infos.put("main", new JacksonJsoner.FieldInfoFloat<RatingInfo>() {
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.main = copyObj.main;
            }

            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.main = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                objectForRead.main = parcel.readFloat();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeFloat(objectForWrite.main);
            }
        });
        infos.put("pretty", new JacksonJsoner.FieldInfoFloat<RatingInfo>() {
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.pretty = copyObj.pretty;
            }

            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.pretty = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                objectForRead.pretty = parcel.readFloat();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeFloat(objectForWrite.pretty);
            }
        });
        infos.put("story", new JacksonJsoner.FieldInfoFloat<RatingInfo>() {
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.story = copyObj.story;
            }

            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.story = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                objectForRead.story = parcel.readFloat();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeFloat(objectForWrite.story);
            }
        });
        infos.put("votes", new JacksonJsoner.FieldInfoInt<RatingInfo>() {
            @Override
            public void copyField(RatingInfo objectSrc, RatingInfo copyObj) {
                objectSrc.votes = copyObj.votes;
            }

            // parseJsonField takes its value from the parser's current token. None of the scalar
            // handlers in this map use nodeField.
            @Override
            public void parseJsonField(RatingInfo object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.votes = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(RatingInfo objectForRead, Parcel parcel) {
                objectForRead.votes = parcel.readInt();
            }

            @Override
            public void writeToParcel(RatingInfo objectForWrite, Parcel parcel) {
                parcel.writeInt(objectForWrite.votes);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return -1956553965;
	}
}
