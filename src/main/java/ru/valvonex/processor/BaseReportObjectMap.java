/*
 * Maps ten JSON keys of BaseReport onto its fields. fill stores in the caller's map a JSON parser,
 * a parcel read and write, and a field copy for each key. Six fields are strings interned when
 * non-null, appVersion is an int, and three flags are booleans carried in the parcel as one 1/0
 * byte each. Several keys name other fields: "appLog" fills token, "isCancelled" fills failed,
 * "waitForApprove" fills sent and "writeToDatabase" fills pending. getObject and newArray hand out
 * the empty reports and arrays that the handlers fill.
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
import ru.valvonex.models.report.BaseReport;

public final class BaseReportObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a hard-coded constant, not the count of the ten handlers that fill registers.
     */
    @Override
    public int getBaseCount() {
        return 16104035;
    }

    /**
     * Ignores the class argument and always returns a new BaseReport, cast to T unchecked, so a
     * mismatched caller fails only where the result is used.
     */
    @Override
    public <T> T getObject(Class<T> modelClazz) {
        return (T) new BaseReport();
    }

    /**
     * Registers ten handlers, one per key. A JSON key not listed here gets no handler in the map,
     * and putting an existing key replaces its handler.
     */
    @Override
    public void fill(Map map) {
        // "appLog" fills token. A JSON null leaves token null; otherwise the interned string is
        // stored.
        map.put("appLog", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.token = v;
                if (v != null) {
                    baseReport.token = v.intern();
                }
            }

            // This reads from the parcel into the report. It reads what
            // writeToParcel writes, so the two must stay paired.
            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.token = v;
                if (v != null) {
                    baseReport.token = v.intern();
                }
            }

            // Shares the String reference with src; because Strings are immutable, this acts as a
            // copy.
            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.token = src.token;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.token);
            }
        });
        // appVersion is an int on every path: JacksonJsoner.readInt for JSON, and writeInt and
        // readInt in the parcel, so a value such as 123 survives a parcel round trip unchanged.
        map.put("appVersion", new JacksonJsoner.FieldInfoInt<BaseReport>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                final int v = JacksonJsoner.readInt(jp);
                baseReport.appVersion = v;
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                // Must mirror the writeInt below in type; a string or long read here would misread
                // the parcel.
                baseReport.appVersion = parcel.readInt();
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.appVersion = src.appVersion;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeInt(baseReport.appVersion);
            }
        });
        // "body" fills body. Like every string here it is interned, so each distinct body is held
        // as one pooled instance.
        map.put("body", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.body = v;
                if (v != null) {
                    baseReport.body = v.intern();
                }
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.body = v;
                if (v != null) {
                    baseReport.body = v.intern();
                }
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.body = src.body;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.body);
            }
        });
        // "email" fills email as given; the format is not checked.
        map.put("email", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.email = v;
                if (v != null) {
                    baseReport.email = v.intern();
                }
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.email = v;
                if (v != null) {
                    baseReport.email = v.intern();
                }
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.email = src.email;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.email);
            }
        });
        // "isCancelled" fills failed; the JSON value goes through JacksonJsoner.readBoolean.
        map.put("isCancelled", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                baseReport.failed = v;
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                // Only a byte equal to 1 reads as true. Any other byte gives false, matching the
                // 1/0 written in writeToParcel.
                baseReport.failed = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.failed = src.failed;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                // True is written as byte 1 and false as 0, the values that readFromParcel tests
                // against.
                parcel.writeByte(baseReport.failed ? (byte) 1 : (byte) 0);
            }
        });
        // "name" fills name with the same null-guarded interning on both the JSON and parcel
        // paths.
        map.put("name", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.name = v;
                if (v != null) {
                    baseReport.name = v.intern();
                }
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.name = v;
                if (v != null) {
                    baseReport.name = v.intern();
                }
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.name = src.name;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.name);
            }
        });
        // "subject" fills subject; a null subject is written to the parcel and read back as null.
        map.put("subject", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.subject = v;
                if (v != null) {
                    baseReport.subject = v.intern();
                }
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.subject = v;
                if (v != null) {
                    baseReport.subject = v.intern();
                }
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.subject = src.subject;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.subject);
            }
        });
        // "uid" fills uid as a string, interned so that equal ids across reports share one
        // instance.
        map.put("uid", new JacksonJsoner.FieldInfo<BaseReport, java.lang.String>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                baseReport.uid = v;
                if (v != null) {
                    baseReport.uid = v.intern();
                }
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                baseReport.uid = v;
                if (v != null) {
                    baseReport.uid = v.intern();
                }
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.uid = src.uid;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.uid);
            }
        });
        // "waitForApprove" fills sent, which is stored as a single 1/0 byte in the parcel.
        map.put("waitForApprove", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                baseReport.sent = v;
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                baseReport.sent = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.sent = src.sent;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeByte(baseReport.sent ? (byte) 1 : (byte) 0);
            }
        });
        // "writeToDatabase" fills pending. Like the other flags, it goes through readBoolean for
        // JSON and through a single byte in the parcel.
        map.put("writeToDatabase", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void parseJsonField(BaseReport baseReport, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                baseReport.pending = v;
            }

            @Override
            public void readFromParcel(BaseReport baseReport, Parcel parcel) {
                baseReport.pending = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BaseReport baseReport, BaseReport src) {
                baseReport.pending = src.pending;
            }

            @Override
            public void writeToParcel(BaseReport baseReport, Parcel parcel) {
                parcel.writeByte(baseReport.pending ? (byte) 1 : (byte) 0);
            }
        });
    }

    /**
     * Allocates a BaseReport array of length size with every slot null. A size of 0 gives an empty
     * array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BaseReport[size];
    }
}
