/*
 * Maps BankInfo's seven JSON keys, all strings, onto its fields. Each key gets a parcel read, a
 * parcel write and a field copy. fill stores one anonymous handler per key in the caller's map,
 * with the JSON key as the lookup name. Every handler follows the same shape, so both JSON parsing
 * and parcel reading intern non-null values and leave null as null. getObject and newArray create
 * the empty BankInfo instances and arrays that the handlers then fill.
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
import ru.valvonex.models.BankInfo;

public final class BankInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a hard-coded constant; it is not derived from the seven handlers that fill
     * registers.
     */
    @Override
    public int getBaseCount() {
        return 1580452547;
    }

    /**
     * Ignores the class argument and returns a new BankInfo from its no-arg constructor on every
     * call, cast to T unchecked.
     */
    @Override
    public <T> T getObject(Class<T> modelClazz) {
        return (T) new BankInfo();
    }

    /**
     * Registers seven string handlers, one per key. Each snake_case or lower-case key maps to the
     * camelCase field of the same words, for example "logo_url" to logoUrl and "title" to title.
     */
    @Override
    public void fill(Map map) {
        map.put("backside", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.backside = v;
                // Interning only non-null values avoids a NullPointerException from intern(). A
                // JSON null gives a null backside, and equal strings seen across many BankInfo
                // objects end up as one shared instance.
                if (v != null) {
                    bankInfo.backside = v.intern();
                }
            }

            // This reads from the parcel into the object. It reads what
            // writeToParcel writes, so the two must stay paired.
            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.backside = v;
                if (v != null) {
                    bankInfo.backside = v.intern();
                }
            }

            // A reference copy is enough for an immutable String; a null backside in src is copied
            // as null.
            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.backside = src.backside;
            }

            // This writes the field into the parcel. A null field is written as
            // is.
            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.backside);
            }
        });
        // "grad_end" fills gradEnd. Its handler is independent of the "grad_start" one, so one
        // field can be set while the other stays null.
        map.put("grad_end", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.gradEnd = v;
                if (v != null) {
                    bankInfo.gradEnd = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.gradEnd = v;
                if (v != null) {
                    bankInfo.gradEnd = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.gradEnd = src.gradEnd;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.gradEnd);
            }
        });
        // "grad_start" fills gradStart, with the same null-guarded interning on the JSON and
        // parcel paths.
        map.put("grad_start", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.gradStart = v;
                if (v != null) {
                    bankInfo.gradStart = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.gradStart = v;
                if (v != null) {
                    bankInfo.gradStart = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.gradStart = src.gradStart;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.gradStart);
            }
        });
        // "ink_color" fills inkColor as plain text; the value is not checked to be a valid color.
        map.put("ink_color", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.inkColor = v;
                if (v != null) {
                    bankInfo.inkColor = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.inkColor = v;
                if (v != null) {
                    bankInfo.inkColor = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.inkColor = src.inkColor;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.inkColor);
            }
        });
        // "logo_url" fills logoUrl as a plain string; nothing here validates or loads it.
        map.put("logo_url", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.logoUrl = v;
                if (v != null) {
                    bankInfo.logoUrl = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.logoUrl = v;
                if (v != null) {
                    bankInfo.logoUrl = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.logoUrl = src.logoUrl;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.logoUrl);
            }
        });
        // "title" fills title. A null title written by writeToParcel comes back as null from
        // readFromParcel, because the intern step is skipped for it.
        map.put("title", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.title = v;
                if (v != null) {
                    bankInfo.title = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.title = v;
                if (v != null) {
                    bankInfo.title = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.title = src.title;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.title);
            }
        });
        // "type_logo" fills typeLogo, a field separate from logoUrl, so each logo string
        // round-trips on its own.
        map.put("type_logo", new JacksonJsoner.FieldInfo<BankInfo, java.lang.String>() {
            @Override
            public void parseJsonField(BankInfo bankInfo, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankInfo.typeLogo = v;
                if (v != null) {
                    bankInfo.typeLogo = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankInfo bankInfo, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankInfo.typeLogo = v;
                if (v != null) {
                    bankInfo.typeLogo = v.intern();
                }
            }

            @Override
            public void copyField(BankInfo bankInfo, BankInfo src) {
                bankInfo.typeLogo = src.typeLogo;
            }

            @Override
            public void writeToParcel(BankInfo bankInfo, Parcel parcel) {
                parcel.writeString(bankInfo.typeLogo);
            }
        });
    }

    /**
     * Allocates a BankInfo array of length size with null slots. A size of 0 gives an empty array,
     * a negative size throws NegativeArraySizeException, and the cast to T[] is unchecked.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BankInfo[size];
    }
}
