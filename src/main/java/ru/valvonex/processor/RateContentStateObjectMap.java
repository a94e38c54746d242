/*
 * Describes RateContentState to the mapping framework, with one IFieldInfo per JSON key:
 * contentId, detailRateItems, isOverestimationEnabled, isVideo and rate. getObject and newArray
 * supply a new instance or a typed array. Every handler moves its field four ways: object to
 * object in copyField, from the current Jackson token in parseJsonField, and through a Parcel in
 * readFromParcel and writeToParcel. The ints and booleans are assigned or written directly. The
 * detailRateItems field, an array of DetailRateItemState, is handed to Copier,
 * JacksonJsoner.readCollection and Serializer together with its element class.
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
import ru.valvonex.models.screen.state.DetailRateItemState;
import ru.valvonex.models.screen.state.RateContentState;

public final class RateContentStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores clazz and always returns a fresh RateContentState. The cast is unchecked, so a
     * mismatched T only fails where the caller uses the result.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RateContentState();
    }

    /**
     * The slots of the returned array all start out null.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RateContentState[size];
    }

    /**
     * The keys here double as JSON names and match the Java field names one for one.
     */
    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("contentId", new JacksonJsoner.FieldInfoInt<RateContentState>() {
            // Assigns from copyObj into objectSrc, so the first argument is the one that changes.
            @Override
            public void copyField(RateContentState objectSrc, RateContentState copyObj) {
                objectSrc.contentId = copyObj.contentId;
            }

            @Override
            public void parseJsonField(RateContentState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.contentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(RateContentState objectForRead, Parcel parcel) {
                // This method reads from the parcel and writeToParcel writes to it. The int read
                // here must pair with the int written there.
                objectForRead.contentId = parcel.readInt();
            }

            @Override
            public void writeToParcel(RateContentState objectForWrite, Parcel parcel) {
                parcel.writeInt(objectForWrite.contentId);
            }
        });
        // Unlike the scalar fields, this array is built through Copier.copyArray in copyField
        // rather than having the reference assigned directly. Both parcel paths name
        // DetailRateItemState.class, so reader and writer agree on the element type.
        infos.put("detailRateItems", new JacksonJsoner.FieldInfo<RateContentState, DetailRateItemState[]>() {
            @Override
            public void copyField(RateContentState objectSrc, RateContentState copyObj) {
                objectSrc.detailRateItems = Copier.copyArray(copyObj.detailRateItems, DetailRateItemState.class);
            }

            @Override
            public void parseJsonField(RateContentState object, JsonParser jp, JsonNode nodeField) throws IOException {
                // The parsed collection becomes a DetailRateItemState array through toArray with a
                // zero-length array, which allocates an array of exactly the collection's size.
                object.detailRateItems = JacksonJsoner.readCollection(jp, nodeField, DetailRateItemState.class).toArray(new DetailRateItemState[0]);
            }

            @Override
            public void readFromParcel(RateContentState objectForRead, Parcel parcel) {
                objectForRead.detailRateItems = Serializer.readArray(parcel, DetailRateItemState.class);
            }

            @Override
            public void writeToParcel(RateContentState objectForWrite, Parcel parcel) {
                Serializer.writeArray(parcel, objectForWrite.detailRateItems, DetailRateItemState.class);
            }
        });
        infos.put("isOverestimationEnabled", new JacksonJsoner.FieldInfoBoolean<RateContentState>() {
            @Override
            public void copyField(RateContentState objectSrc, RateContentState copyObj) {
                objectSrc.isOverestimationEnabled = copyObj.isOverestimationEnabled;
            }

            @Override
            public void parseJsonField(RateContentState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isOverestimationEnabled = JacksonJsoner.readBoolean(jp);
            }

            // Any byte other than 1, such as 0 or 2, reads back as false. Only the byte
            // writeToParcel writes for true restores true.
            @Override
            public void readFromParcel(RateContentState objectForRead, Parcel parcel) {
                objectForRead.isOverestimationEnabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RateContentState objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isOverestimationEnabled ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("isVideo", new JacksonJsoner.FieldInfoBoolean<RateContentState>() {
            @Override
            public void copyField(RateContentState objectSrc, RateContentState copyObj) {
                objectSrc.isVideo = copyObj.isVideo;
            }

            @Override
            public void parseJsonField(RateContentState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isVideo = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(RateContentState objectForRead, Parcel parcel) {
                objectForRead.isVideo = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RateContentState objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isVideo ? (byte) 1 : (byte) 0);
            }
        });
        // The rate field copies by plain assignment and crosses the parcel as one int in each
        // direction, the same as contentId.
        infos.put("rate", new JacksonJsoner.FieldInfoInt<RateContentState>() {
            @Override
            public void copyField(RateContentState objectSrc, RateContentState copyObj) {
                objectSrc.rate = copyObj.rate;
            }

            @Override
            public void parseJsonField(RateContentState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.rate = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(RateContentState objectForRead, Parcel parcel) {
                objectForRead.rate = parcel.readInt();
            }

            @Override
            public void writeToParcel(RateContentState objectForWrite, Parcel parcel) {
                parcel.writeInt(objectForWrite.rate);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1801416041;
	}
}
