/*
 * Describes LandingInformerModel to the mapping framework as three String fields: color, hru and
 * text. Each entry copies the reference and reads the value either from JSON with getValueAsString
 * or from a Parcel with readString. It interns any non-null result so that equal strings share one
 * instance. getObject and newArray supply the empty objects and arrays that these callbacks fill.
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
import ru.valvonex.models.screen.LandingInformerModel;

public final class LandingInformerModelObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Per-class constant that getBaseCount returns unchanged.
     */
    public static final int BASE_TYPE_IDENTIFIER = -245865169;

    @Override
    public  <T> T getObject(Class<T> cls) {
        // The class argument is unused: a new LandingInformerModel is returned for any cls and
        // cast unchecked to T.
        return (T) new LandingInformerModel();
    }

    @Override
    public  <T>  T[] newArray(int i) {
        // Allocates i null slots; an i below zero throws NegativeArraySizeException.
        return (T[]) new LandingInformerModel[i];
    }

    @Override
    public void fill(Map<String, IFieldInfo> arrayMap) {
        // The key is the JSON property name, and in this entry it is the same as the field name,
        // color.
        arrayMap.put("color", new JacksonJsoner.FieldInfo<LandingInformerModel, String>() {
            @Override
            public void copyField(LandingInformerModel out, LandingInformerModel in) {
                out.color = in.color;
            }

            @Override
            public void parseJsonField(LandingInformerModel landingInformerModel, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null, or an object or array token, gives null here, and the check below
                // then leaves color null.
                landingInformerModel.color = jp.getValueAsString();
                // Guards the call to intern, which would throw NullPointerException on a null
                // receiver.
                if (landingInformerModel.color != null) {
                    landingInformerModel.color = landingInformerModel.color.intern();
                }
            }

            @Override
            public void readFromParcel(LandingInformerModel landingInformerModel, Parcel parcel) {
                // Fills color from the parcel. The order of reads across entries must match the
                // writes made by writeToParcel.
                landingInformerModel.color = parcel.readString();
                if (landingInformerModel.color != null) {
                    landingInformerModel.color = landingInformerModel.color.intern();
                }
            }

            @Override
            public void writeToParcel(LandingInformerModel landingInformerModel, Parcel  parcel) {
                parcel.writeString(landingInformerModel.color);
            }
        });
        // hru is handled exactly like color, but on its own field.
        arrayMap.put("hru", new JacksonJsoner.FieldInfo<LandingInformerModel, String>() {
            @Override
            public void copyField(LandingInformerModel out, LandingInformerModel in) {
                out.hru = in.hru;
            }

            @Override
            public void parseJsonField(LandingInformerModel landingInformerModel, JsonParser jp, JsonNode node) throws IOException {
                landingInformerModel.hru = jp.getValueAsString();
                if (landingInformerModel.hru != null) {
                    landingInformerModel.hru = landingInformerModel.hru.intern();
                }
            }

            @Override
            public void readFromParcel(LandingInformerModel landingInformerModel, Parcel parcel) {
                // Reads hru's string at its place in the parcel sequence, then interns it only
                // when it is non-null.
                landingInformerModel.hru = parcel.readString();
                if (landingInformerModel.hru != null) {
                    landingInformerModel.hru = landingInformerModel.hru.intern();
                }
            }

            @Override
            public void writeToParcel(LandingInformerModel landingInformerModel, Parcel  parcel) {
                parcel.writeString(landingInformerModel.hru);
            }
        });
        // text is the last String entry and is handled the same way as color and hru.
        arrayMap.put("text", new JacksonJsoner.FieldInfo<LandingInformerModel, String>() {
            @Override
            public void copyField(LandingInformerModel out, LandingInformerModel in) {
                out.text = in.text;
            }

            @Override
            public void parseJsonField(LandingInformerModel landingInformerModel, JsonParser jp, JsonNode node) throws IOException {
                landingInformerModel.text = jp.getValueAsString();
                if (landingInformerModel.text != null) {
                    landingInformerModel.text = landingInformerModel.text.intern();
                }
            }

            @Override
            public void readFromParcel(LandingInformerModel landingInformerModel, Parcel parcel) {
                // Interning after the parcel read matches the JSON path, so a restored text shares
                // the pooled instance.
                landingInformerModel.text = parcel.readString();
                if (landingInformerModel.text != null) {
                    landingInformerModel.text = landingInformerModel.text.intern();
                }
            }

            @Override
            public void writeToParcel(LandingInformerModel landingInformerModel, Parcel  parcel) {
                parcel.writeString(landingInformerModel.text);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the class constant and nothing else.
        return BASE_TYPE_IDENTIFIER;
    }
}
