/*
 * Maps BaseRecommendationInfo's single JSON key, "scenarioId", onto its recommendationId field. It
 * supplies the parcel read, parcel write and copy for that field, plus fresh instances and arrays
 * for the mapping code to fill.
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
import ru.valvonex.models.content.BaseRecommendationInfo;

public final class BaseRecommendationInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a hard-coded constant, not the count of the one handler that fill registers.
     */
    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    /**
     * Returns a new BaseRecommendationInfo whatever class is passed, cast to T unchecked.
     */
    @Override
    public <T> T getObject(Class<T> modelClazz) {
        return (T) new BaseRecommendationInfo();
    }

    @Override
    public void fill(Map map) {
        // The key "scenarioId" fills recommendationId; no other field of the object is mapped
        // here.
        map.put("scenarioId", new JacksonJsoner.FieldInfo<BaseRecommendationInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BaseRecommendationInfo baseRecommendationInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseRecommendationInfo.recommendationId = v;
                // intern() runs only for non-null text, so a JSON null leaves recommendationId
                // null instead of throwing.
                if (v != null) {
                    baseRecommendationInfo.recommendationId = v.intern();
                }
            }

            // This reads from the parcel. writeToParcel below writes the value.
            @Override
            public void readFromParcel(BaseRecommendationInfo baseRecommendationInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseRecommendationInfo.recommendationId = v;
                if (v != null) {
                    baseRecommendationInfo.recommendationId = v.intern();
                }
            }

            @Override
            public void copyField(BaseRecommendationInfo baseRecommendationInfo, BaseRecommendationInfo src) {
                baseRecommendationInfo.recommendationId = src.recommendationId;
            }

            @Override
            public void writeToParcel(BaseRecommendationInfo baseRecommendationInfo, Parcel parcel) {
                parcel.writeString(baseRecommendationInfo.recommendationId);
            }
        });
    }

    /**
     * Creates a BaseRecommendationInfo array of length size with null slots; a negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BaseRecommendationInfo[size];
    }
}
