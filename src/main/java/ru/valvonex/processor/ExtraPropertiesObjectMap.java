/*
 * Registers handlers for eleven JSON keys of an ExtraProperties object. Each handler moves one
 * field between JSON, a Parcel and another ExtraProperties instance. getObject and newArray supply
 * the empty instances and arrays. fill puts the handlers into the caller's map under snake_case
 * keys, which differ from the camelCase Java fields they set. Six handlers carry strings and
 * intern every non-null value on parse and on parcel read, and five carry booleans stored in the
 * parcel as a single byte; in each handler the read call mirrors the write call, so the value read
 * back is the one written.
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
import ru.valvonex.models.content.ExtraProperties;

public final class ExtraPropertiesObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A fixed constant that differs from the value returned by every other map in these files;
        // nothing in this class reads it.
        return 1560714568;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The class argument plays no part: each call returns a new ExtraProperties for the
        // handlers from fill to populate, and the cast to T is unchecked.
        return (T) new ExtraProperties();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Gives an array of the requested length with every element null; zero is allowed, and a
        // negative size throws NegativeArraySizeException.
        return (T[]) new ExtraProperties[size];
    }

    /**
     * Adds one handler per key with Map.put, so a key already in the map is replaced rather than
     * duplicated, and refilling the same map still leaves one handler per key. The map is raw,
     * which is why the unchecked warning is suppressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // The six string handlers share this shape. copyField assigns the reference, which is
        // enough because String is immutable. parseJsonField reads the current token with
        // Jackson's getValueAsString, which yields the text of a string, the textual form of a
        // number or boolean, and null for a JSON null, an object or an array. Non-null results are
        // interned so equal values across many objects share one instance.
        fields.put("creative_background_left", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.creativeBackgroundLeft = from.creativeBackgroundLeft;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.creativeBackgroundLeft = jp.getValueAsString();
                // The check is required because calling intern on null would throw a
                // NullPointerException; a null value is simply kept.
                if (object.creativeBackgroundLeft != null) {
                    object.creativeBackgroundLeft = object.creativeBackgroundLeft.intern();
                }
            }

            // This reads the value from the parcel. It pairs with writeToParcel
            // below, which writes the value with writeString.
            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.creativeBackgroundLeft = parcel.readString();
                // Interning after the parcel read makes a restored string the same instance as an
                // equal string parsed from JSON.
                if (object.creativeBackgroundLeft != null) {
                    object.creativeBackgroundLeft = object.creativeBackgroundLeft.intern();
                }
            }

            // This writes the value into the parcel. A null string is passed
            // through to writeString as is.
            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.creativeBackgroundLeft);
            }
        });
        // Same steps as creative_background_left, applied to creativeBackgroundRight; the key
        // literal is the only link between the JSON name and this field.
        fields.put("creative_background_right", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.creativeBackgroundRight = from.creativeBackgroundRight;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.creativeBackgroundRight = jp.getValueAsString();
                if (object.creativeBackgroundRight != null) {
                    object.creativeBackgroundRight = object.creativeBackgroundRight.intern();
                }
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.creativeBackgroundRight = parcel.readString();
                if (object.creativeBackgroundRight != null) {
                    object.creativeBackgroundRight = object.creativeBackgroundRight.intern();
                }
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.creativeBackgroundRight);
            }
        });
        // String handler for creativeLogo, with the same null check and interning as the handlers
        // above.
        fields.put("creative_logo", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.creativeLogo = from.creativeLogo;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.creativeLogo = jp.getValueAsString();
                if (object.creativeLogo != null) {
                    object.creativeLogo = object.creativeLogo.intern();
                }
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.creativeLogo = parcel.readString();
                if (object.creativeLogo != null) {
                    object.creativeLogo = object.creativeLogo.intern();
                }
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.creativeLogo);
            }
        });
        // The five boolean handlers share this shape. In the parcel the value takes a single byte,
        // 1 for true and 0 for false. Reading compares the byte with 1, so a stored 1 restores
        // true, and 0 or any other byte restores false. copyField copies the primitive directly,
        // and since a boolean cannot be null there is no null branch as in the string handlers.
        fields.put("fading_series", new JacksonJsoner.FieldInfoBoolean<ExtraProperties>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.fadingSeries = from.fadingSeries;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                // Conversion from the JSON token is left to JacksonJsoner.readBoolean; the ast
                // argument is not used.
                object.fadingSeries = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                // Trace: with fadingSeries true, writeToParcel stores (byte) 1 and 1 == 1 gives
                // true here; a stored 0 gives 0 == 1, which is false.
                object.fadingSeries = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                // The ternary turns the flag into 1 or 0, the only two bytes this handler ever
                // writes.
                parcel.writeByte((byte) (object.fadingSeries ? 1 : 0));
            }
        });
        // This key starts with fading_series but is a separate entry from the boolean
        // fading_series handler, since map keys compare by whole-string equality.
        fields.put("fading_series_creative_description", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.fadingSeriesCreativeDescription = from.fadingSeriesCreativeDescription;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.fadingSeriesCreativeDescription = jp.getValueAsString();
                if (object.fadingSeriesCreativeDescription != null) {
                    object.fadingSeriesCreativeDescription = object.fadingSeriesCreativeDescription.intern();
                }
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.fadingSeriesCreativeDescription = parcel.readString();
                if (object.fadingSeriesCreativeDescription != null) {
                    object.fadingSeriesCreativeDescription = object.fadingSeriesCreativeDescription.intern();
                }
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.fadingSeriesCreativeDescription);
            }
        });
        // String handler for fadingSeriesCreativeTitle, following the same parse, intern and
        // parcel steps.
        fields.put("fading_series_creative_title", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.fadingSeriesCreativeTitle = from.fadingSeriesCreativeTitle;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.fadingSeriesCreativeTitle = jp.getValueAsString();
                if (object.fadingSeriesCreativeTitle != null) {
                    object.fadingSeriesCreativeTitle = object.fadingSeriesCreativeTitle.intern();
                }
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.fadingSeriesCreativeTitle = parcel.readString();
                if (object.fadingSeriesCreativeTitle != null) {
                    object.fadingSeriesCreativeTitle = object.fadingSeriesCreativeTitle.intern();
                }
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.fadingSeriesCreativeTitle);
            }
        });
        // String handler for fadingThumbnailOverlay, the last of the six string entries.
        fields.put("fading_thumbnail_overlay", new JacksonJsoner.FieldInfo<ExtraProperties, String>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.fadingThumbnailOverlay = from.fadingThumbnailOverlay;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.fadingThumbnailOverlay = jp.getValueAsString();
                if (object.fadingThumbnailOverlay != null) {
                    object.fadingThumbnailOverlay = object.fadingThumbnailOverlay.intern();
                }
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.fadingThumbnailOverlay = parcel.readString();
                if (object.fadingThumbnailOverlay != null) {
                    object.fadingThumbnailOverlay = object.fadingThumbnailOverlay.intern();
                }
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeString(object.fadingThumbnailOverlay);
            }
        });
        // Boolean handler for futureAvod; the three future_ keys set three independent fields and
        // share no state.
        fields.put("future_avod", new JacksonJsoner.FieldInfoBoolean<ExtraProperties>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.futureAvod = from.futureAvod;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.futureAvod = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.futureAvod = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeByte((byte) (object.futureAvod ? 1 : 0));
            }
        });
        // Boolean handler for futureEst, with the same one-byte parcel encoding.
        fields.put("future_est", new JacksonJsoner.FieldInfoBoolean<ExtraProperties>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.futureEst = from.futureEst;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.futureEst = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.futureEst = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeByte((byte) (object.futureEst ? 1 : 0));
            }
        });
        // Boolean handler for futureSvod, encoded the same way.
        fields.put("future_svod", new JacksonJsoner.FieldInfoBoolean<ExtraProperties>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.futureSvod = from.futureSvod;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.futureSvod = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.futureSvod = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeByte((byte) (object.futureSvod ? 1 : 0));
            }
        });
        // Boolean handler for soonIvi, the last entry; after it fill has added eleven keys.
        fields.put("soon_ivi", new JacksonJsoner.FieldInfoBoolean<ExtraProperties>() {
            @Override
            public void copyField(ExtraProperties to, ExtraProperties from) {
                to.soonIvi = from.soonIvi;
            }

            @Override
            public void parseJsonField(ExtraProperties object, JsonParser jp, JsonNode ast) throws IOException {
                object.soonIvi = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExtraProperties object, Parcel parcel) {
                object.soonIvi = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExtraProperties object, Parcel parcel) {
                parcel.writeByte((byte) (object.soonIvi ? 1 : 0));
            }
        });
    }
}
