/*
 * Maps MediaFile with five handlers registered in fill: the strings cachePath, drm_asset_id,
 * mdrm_asset_id and sessionId, and the boolean isLocal. The JSON keys drm_asset_id and
 * mdrm_asset_id feed the fields drmAssetId and mdrmAssetId, while the other keys equal their field
 * names. The string handlers intern non-null values from JSON or a parcel and write them back with
 * writeString. The boolean handler uses readBoolean for JSON and one byte for a parcel.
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
import ru.valvonex.models.files.MediaFile;

public final class MediaFileObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The requested class is ignored and a new MediaFile is always returned.
        return (T) new MediaFile();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The runtime component type is MediaFile; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new MediaFile[size];
    }

    @Override
    public int getBaseCount() {
        // This is a fixed constant for this class.
        return 952278248;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // cachePath is handled like every other string field here; nothing in this class checks it
        // as a path.
        map.put("cachePath", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void copyField(MediaFile object, MediaFile another) {
                object.cachePath = another.cachePath;
            }

            @Override
            public void parseJsonField(MediaFile object, JsonParser parser, JsonNode node) throws IOException {
                // A JSON null, object or array yields null, which skips interning.
                object.cachePath = parser.getValueAsString();
                if (object.cachePath != null) {
                    object.cachePath = object.cachePath.intern();
                }
            }

            @Override
            public void readFromParcel(MediaFile object, Parcel parcel) {
                object.cachePath = parcel.readString();
                if (object.cachePath != null) {
                    object.cachePath = object.cachePath.intern();
                }
            }

            @Override
            public void writeToParcel(MediaFile object, Parcel parcel) {
                parcel.writeString(object.cachePath);
            }
        });
        // Maps the snake-case key onto the camel-case field drmAssetId.
        map.put("drm_asset_id", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void copyField(MediaFile object, MediaFile another) {
                object.drmAssetId = another.drmAssetId;
            }

            @Override
            public void parseJsonField(MediaFile object, JsonParser parser, JsonNode node) throws IOException {
                // Interned only when non-null; a JSON null leaves drmAssetId null.
                object.drmAssetId = parser.getValueAsString();
                if (object.drmAssetId != null) {
                    object.drmAssetId = object.drmAssetId.intern();
                }
            }

            @Override
            public void readFromParcel(MediaFile object, Parcel parcel) {
                object.drmAssetId = parcel.readString();
                if (object.drmAssetId != null) {
                    object.drmAssetId = object.drmAssetId.intern();
                }
            }

            @Override
            public void writeToParcel(MediaFile object, Parcel parcel) {
                parcel.writeString(object.drmAssetId);
            }
        });
        // This is the only boolean among MediaFile's mapped fields.
        map.put("isLocal", new JacksonJsoner.FieldInfoBoolean<MediaFile>() {
            @Override
            public void copyField(MediaFile object, MediaFile another) {
                object.isLocal = another.isLocal;
            }

            @Override
            public void parseJsonField(MediaFile object, JsonParser parser, JsonNode node) throws IOException {
                object.isLocal = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(MediaFile object, Parcel parcel) {
                // Byte 1 reads as true and any other byte reads as false.
                object.isLocal = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(MediaFile object, Parcel parcel) {
                // Writes 1 or 0 to match the == 1 test in readFromParcel.
                parcel.writeByte((byte) (object.isLocal ? 1 : 0));
            }
        });
        // This key and field are separate from drm_asset_id, and no handler copies one into the
        // other.
        map.put("mdrm_asset_id", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void copyField(MediaFile object, MediaFile another) {
                object.mdrmAssetId = another.mdrmAssetId;
            }

            @Override
            public void parseJsonField(MediaFile object, JsonParser parser, JsonNode node) throws IOException {
                object.mdrmAssetId = parser.getValueAsString();
                if (object.mdrmAssetId != null) {
                    object.mdrmAssetId = object.mdrmAssetId.intern();
                }
            }

            @Override
            public void readFromParcel(MediaFile object, Parcel parcel) {
                object.mdrmAssetId = parcel.readString();
                if (object.mdrmAssetId != null) {
                    object.mdrmAssetId = object.mdrmAssetId.intern();
                }
            }

            @Override
            public void writeToParcel(MediaFile object, Parcel parcel) {
                parcel.writeString(object.mdrmAssetId);
            }
        });
        // The key sessionId matches the field name, unlike the two asset id keys.
        map.put("sessionId", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void copyField(MediaFile object, MediaFile another) {
                object.sessionId = another.sessionId;
            }

            @Override
            public void parseJsonField(MediaFile object, JsonParser parser, JsonNode node) throws IOException {
                object.sessionId = parser.getValueAsString();
                if (object.sessionId != null) {
                    object.sessionId = object.sessionId.intern();
                }
            }

            @Override
            public void readFromParcel(MediaFile object, Parcel parcel) {
                object.sessionId = parcel.readString();
                // Interning is skipped for null, because intern cannot be called on it.
                if (object.sessionId != null) {
                    object.sessionId = object.sessionId.intern();
                }
            }

            @Override
            public void writeToParcel(MediaFile object, Parcel parcel) {
                // This is the last field written by this map; a null value goes to writeString
                // unchanged.
                parcel.writeString(object.sessionId);
            }
        });
    }
}
