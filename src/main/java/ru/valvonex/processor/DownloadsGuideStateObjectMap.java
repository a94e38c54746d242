/*
 * Describes how to create, copy, JSON-parse and parcel a DownloadsGuideState, whose only mapped
 * field is the boolean needToShow. Copying assigns it, and JSON goes through
 * JacksonJsoner.readBoolean. A Parcel carries it as one byte, 1 for true and 0 for false.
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
import ru.valvonex.models.screen.state.DownloadsGuideState;

/**
 * Field map for DownloadsGuideState. "needToShow" is its only key, and its value is stored in
 * field needToShow.
 */
public final class DownloadsGuideStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * clazz is ignored; each call returns a new DownloadsGuideState.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadsGuideState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadsGuideState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         map.put("needToShow", new JacksonJsoner.FieldInfoBoolean<DownloadsGuideState>() {
            @Override
            public void copyField(DownloadsGuideState toObject, DownloadsGuideState fromObject) {
                toObject.needToShow = fromObject.needToShow;
            }

            @Override
            public void parseJsonField(DownloadsGuideState object, JsonParser jp, JsonNode node) throws IOException {
                object.needToShow = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadsGuideState object, Parcel dest) {
                // Only the byte 1 restores true, so a byte of 0 or any other value such as 7 reads
                // as false.
                object.needToShow = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsGuideState object, Parcel source) {
                // Writes exactly one byte, the only thing readFromParcel consumes for this field.
                source.writeByte((byte) (object.needToShow ? 1 : 0));
            }

        });
    }

    @Override
    public int getBaseCount() {
        return 64711720;
    }
}
