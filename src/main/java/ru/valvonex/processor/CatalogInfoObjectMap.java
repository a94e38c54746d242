/*
 * Registers one handler per CatalogInfo field, and each handler can copy that field between two
 * objects, read it from a JSON parser and move it in and out of a Parcel. The generic mapping code
 * calls getObject and newArray to create CatalogInfo instances and arrays without naming the type.
 * fill puts each handler into the supplied map, keyed by the name of the field it touches.
 * Booleans travel as one byte, ints as one int, strings through readString and writeString, and
 * int arrays, enum arrays and the nested FilterLanguage through Serializer. After every read,
 * string values are interned, so equal values share one instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.filter.FilterLanguage;

/**
 * Holds no fields, and every handler it creates is a stateless anonymous class, so one instance
 * can fill any number of maps.
 */
public final class CatalogInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and always returns a fresh, default-constructed CatalogInfo, so the cast holds
     * only when the caller asks for CatalogInfo or one of its supertypes.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CatalogInfo();
    }

    /**
     * Returns a CatalogInfo array of the requested length with every slot null; a negative size
     * makes the array creation throw NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CatalogInfo[size];
    }

    /**
     * Adds fifteen entries, each keyed by the CatalogInfo field its handler reads and writes.
     * Map.put replaces an existing value, so calling fill twice on the same map still leaves one
     * handler per key, and any handler the map already held under one of these keys is replaced.
     */
    @Override
    public void fill(Map infos) {
        infos.put("allowDownload", new JacksonJsoner.FieldInfoBoolean<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.allowDownload = src.allowDownload;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.allowDownload = JacksonJsoner.readBoolean(jp);
            }

            // This reads from the parcel. It takes one byte, and only the value
            // 1 gives true; any other byte gives false.
            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.allowDownload = out.readByte() == 1;
            }

            // This writes to the parcel. It stores true as byte 1 and false as
            // byte 0, which is exactly what the read above accepts.
            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeByte(object.allowDownload ? (byte) 1 : (byte) 0);
            }
        });
        // Uses the same one-byte boolean scheme as allowDownload, and its JSON value goes through
        // JacksonJsoner.readBoolean rather than the parser directly.
        infos.put("allowLocalization", new JacksonJsoner.FieldInfoBoolean<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.allowLocalization = src.allowLocalization;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.allowLocalization = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.allowLocalization = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeByte(object.allowLocalization ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("allowSubtitles", new JacksonJsoner.FieldInfoBoolean<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.allowSubtitles = src.allowSubtitles;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.allowSubtitles = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.allowSubtitles = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeByte(object.allowSubtitles ? (byte) 1 : (byte) 0);
            }
        });
        // A FieldInfoInt handler that copies by plain assignment and carries a single int in both
        // JSON and the parcel: a category of 7 is written as the int 7 and read back as 7.
        infos.put("category", new JacksonJsoner.FieldInfoInt<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.category = src.category;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.category = JacksonJsoner.readInt(jp);
            }

            // Reads back the int that writeToParcel below writes. If one side changes type
            // without the other, the parcel data is misread.
            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.category = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeInt(object.category);
            }
        });
        infos.put("countries", new JacksonJsoner.FieldInfo<CatalogInfo, int[]>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                // Copies into a new array of the same length, so a later change such as setting
                // o.countries[0] = 5 leaves src.countries untouched; a null source stays null
                // instead of throwing.
                final int[] tmp = src.countries;
                o.countries = tmp == null ? null : Arrays.copyOf(tmp, tmp.length);
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.countries = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                // Must stay paired with Serializer.writeIntArray below, because the parcel holds
                // whatever layout those two methods agree on, including how a null array is
                // represented.
                object.countries = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                Serializer.writeIntArray(out, object.countries);
            }
        });
        // endYear and startYear follow the same int pattern as category: assignment on copy,
        // readInt from JSON, and one int in the parcel.
        infos.put("endYear", new JacksonJsoner.FieldInfoInt<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.endYear = src.endYear;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.endYear = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.endYear = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeInt(object.endYear);
            }
        });
        infos.put("filterLanguage", new JacksonJsoner.FieldInfo<CatalogInfo, FilterLanguage>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                // This nested object goes through Copier with its class rather than being shared
                // by reference, as the string fields are.
                o.filterLanguage = Copier.copyObject(src.filterLanguage, FilterLanguage.class);
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Unlike the scalar fields, readObject receives the current JsonNode as well as
                // the parser, and is told to build a FilterLanguage.
                object.filterLanguage = JacksonJsoner.readObject(jp, node, FilterLanguage.class);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.filterLanguage = Serializer.readObject(out, FilterLanguage.class);
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                Serializer.writeObject(out, object.filterLanguage, FilterLanguage.class);
            }
        });
        // genres and languages follow the countries pattern exactly: an independent copy made with
        // Arrays.copyOf, null kept as null, and the Serializer int-array pair for the parcel.
        infos.put("genres", new JacksonJsoner.FieldInfo<CatalogInfo, int[]>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                final int[] tmp = src.genres;
                o.genres = tmp == null ? null : Arrays.copyOf(tmp, tmp.length);
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.genres = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.genres = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                Serializer.writeIntArray(out, object.genres);
            }
        });
        infos.put("languages", new JacksonJsoner.FieldInfo<CatalogInfo, int[]>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                final int[] tmp = src.languages;
                o.languages = tmp == null ? null : Arrays.copyOf(tmp, tmp.length);
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.languages = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.languages = Serializer.readIntArray(out);
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                Serializer.writeIntArray(out, object.languages);
            }
        });
        infos.put("paidTypes", new JacksonJsoner.FieldInfo<CatalogInfo, ContentPaidType[]>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                // The enum array uses Copier.copyArray with the element class and the
                // enum-specific readers and writers in JacksonJsoner and Serializer. Its parcel
                // form is whatever writeEnumArray produces for ContentPaidType, and readEnumArray
                // must read back that same form.
                o.paidTypes = Copier.copyArray(src.paidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.paidTypes = Serializer.readEnumArray(out, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                Serializer.writeEnumArray(out, object.paidTypes, ContentPaidType.class);
            }
        });
        infos.put("sort", new JacksonJsoner.FieldInfo<CatalogInfo, String>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                // A String is immutable, so sharing the reference is a full copy; no new instance
                // is needed.
                o.sort = src.sort;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString may return null, and the check keeps that null as is. Any text
                // is replaced by its interned instance, so equal sort values parsed for many
                // objects share one String.
                object.sort = jp.getValueAsString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                // Interning again after the parcel read means a value read back from a Parcel is
                // the same instance as an equal value parsed from JSON.
                object.sort = out.readString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeString(object.sort);
            }
        });
        // sortIviRatingModel, sortIviRatingPart and title repeat the sort handler: shared
        // reference on copy, string read from JSON or the parcel, interned when not null, and
        // written with writeString.
        infos.put("sortIviRatingModel", new JacksonJsoner.FieldInfo<CatalogInfo, String>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.sortIviRatingModel = src.sortIviRatingModel;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.sortIviRatingModel = jp.getValueAsString();
                if (object.sortIviRatingModel != null) {
                    object.sortIviRatingModel = object.sortIviRatingModel.intern();
                }
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.sortIviRatingModel = out.readString();
                if (object.sortIviRatingModel != null) {
                    object.sortIviRatingModel = object.sortIviRatingModel.intern();
                }
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeString(object.sortIviRatingModel);
            }
        });
        infos.put("sortIviRatingPart", new JacksonJsoner.FieldInfo<CatalogInfo, String>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.sortIviRatingPart = src.sortIviRatingPart;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.sortIviRatingPart = jp.getValueAsString();
                if (object.sortIviRatingPart != null) {
                    object.sortIviRatingPart = object.sortIviRatingPart.intern();
                }
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.sortIviRatingPart = out.readString();
                if (object.sortIviRatingPart != null) {
                    object.sortIviRatingPart = object.sortIviRatingPart.intern();
                }
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeString(object.sortIviRatingPart);
            }
        });
        infos.put("startYear", new JacksonJsoner.FieldInfoInt<CatalogInfo>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.startYear = src.startYear;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.startYear = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.startYear = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeInt(object.startYear);
            }
        });
        infos.put("title", new JacksonJsoner.FieldInfo<CatalogInfo, String>() {
            @Override
            public void copyField(CatalogInfo o, CatalogInfo src) {
                o.title = src.title;
            }

            @Override
            public void parseJsonField(CatalogInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(CatalogInfo object, Parcel out) {
                object.title = out.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(CatalogInfo object, Parcel out) {
                out.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed constant exactly as given; each of the other map classes here returns a
     * different one.
     */
    @Override
    public int getBaseCount() {
        return -1666204070;
    }
}
