/*
 * Describes RateContentPopupScreenInitData to the mapping framework. getObject and newArray build
 * fresh instances and arrays, and fill registers one IFieldInfo for each JSON key: contentId,
 * criteria, isVideo and rate. Each handler covers four ways a field moves: copyField from one
 * object into another, parseJsonField from a Jackson parser, and readFromParcel and writeToParcel
 * to and from a Parcel. The int and boolean fields move as plain values. The criteria field, an
 * array of ContentRatingCriterionData, goes through Copier, JacksonJsoner.readCollection and
 * Serializer, each given the element class.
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
import ru.valvonex.models.ContentRatingCriterionData;
import ru.valvonex.models.screen.initdata.RateContentPopupScreenInitData;

public final class RateContentPopupScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The clazz argument is not consulted, so every call returns a new
     * RateContentPopupScreenInitData. The cast to T is unchecked and erased, so a caller expecting
     * an unrelated T only hits a ClassCastException where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RateContentPopupScreenInitData();
    }

    /**
     * Creates an array of the requested length whose runtime element type is
     * RateContentPopupScreenInitData, with every slot null. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RateContentPopupScreenInitData[size];
    }

    /**
     * Each key put here is the JSON name its handler is registered under. Putting a key that is
     * already in the map replaces the earlier handler.
     */
    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("contentId", new JacksonJsoner.FieldInfoInt<RateContentPopupScreenInitData>() {
            // Moves the value from the second argument into the first. An int is copied by value,
            // so the two objects share nothing through this field afterwards.
            @Override
            public void copyField(RateContentPopupScreenInitData objectSrc, RateContentPopupScreenInitData copyObj) {
                objectSrc.contentId = copyObj.contentId;
            }

            @Override
            public void parseJsonField(RateContentPopupScreenInitData object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.contentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(RateContentPopupScreenInitData objectForRead, Parcel parcel) {
                // This reads contentId from the parcel, and writeToParcel below writes it. Both
                // must use the int calls, or the parcel is misread.
                objectForRead.contentId = parcel.readInt();
            }

            @Override
            public void writeToParcel(RateContentPopupScreenInitData objectForWrite, Parcel parcel) {
                parcel.writeInt(objectForWrite.contentId);
            }
        });
        // The criteria field is an array, so every path passes ContentRatingCriterionData.class to
        // name the element type to build or walk. The scalar fields are assigned directly instead.
        infos.put("criteria", new JacksonJsoner.FieldInfo<RateContentPopupScreenInitData, ContentRatingCriterionData[]>() {
            @Override
            public void copyField(RateContentPopupScreenInitData objectSrc, RateContentPopupScreenInitData copyObj) {
                objectSrc.criteria = Copier.copyArray(copyObj.criteria, ContentRatingCriterionData.class);
            }

            @Override
            public void parseJsonField(RateContentPopupScreenInitData object, JsonParser jp, JsonNode nodeField) throws IOException {
                    // toArray with a zero-length array allocates a new ContentRatingCriterionData
                    // array sized to the collection. For example, three parsed criteria give an
                    // array of length 3.
                    object.criteria = JacksonJsoner.readCollection(jp, nodeField, ContentRatingCriterionData.class).toArray(new ContentRatingCriterionData[0]);
            }

            @Override
            public void readFromParcel(RateContentPopupScreenInitData objectForRead, Parcel parcel) {
                objectForRead.criteria = Serializer.readArray(parcel, ContentRatingCriterionData.class);
            }

            @Override
            public void writeToParcel(RateContentPopupScreenInitData objectForWrite, Parcel parcel) {
                Serializer.writeArray(parcel, objectForWrite.criteria, ContentRatingCriterionData.class);
            }
        });
        infos.put("isVideo", new JacksonJsoner.FieldInfoBoolean<RateContentPopupScreenInitData>() {
            @Override
            public void copyField(RateContentPopupScreenInitData objectSrc, RateContentPopupScreenInitData copyObj) {
                objectSrc.isVideo = copyObj.isVideo;
            }

            @Override
            public void parseJsonField(RateContentPopupScreenInitData object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isVideo = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(RateContentPopupScreenInitData objectForRead, Parcel parcel) {
                // Only the byte 1 reads as true. A 0 or any other byte gives false, which matches
                // the 1 or 0 written in writeToParcel.
                objectForRead.isVideo = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RateContentPopupScreenInitData objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isVideo ? (byte) 1 : (byte) 0);
            }
        });
        // The rate field follows the same int pattern as contentId: a direct assignment when
        // copying, and one int in each direction through the parcel.
        infos.put("rate", new JacksonJsoner.FieldInfoInt<RateContentPopupScreenInitData>() {
            @Override
            public void copyField(RateContentPopupScreenInitData objectSrc, RateContentPopupScreenInitData copyObj) {
                objectSrc.rate = copyObj.rate;
            }

            @Override
            public void parseJsonField(RateContentPopupScreenInitData object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.rate = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(RateContentPopupScreenInitData objectForRead, Parcel parcel) {
                objectForRead.rate = parcel.readInt();
            }

            @Override
            public void writeToParcel(RateContentPopupScreenInitData objectForWrite, Parcel parcel) {
                parcel.writeInt(objectForWrite.rate);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1864849492;
	}
}
