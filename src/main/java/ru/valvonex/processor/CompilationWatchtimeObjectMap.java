/*
 * Links four JSON keys of CompilationWatchtime to its fields. The keys are compilation, which goes
 * to compilationId, date, which goes to date as a String, id, which goes to watchtimeId, and time,
 * which goes to watchTime. Each handler copies, parses or moves one field through a Parcel, and
 * each Parcel reader uses the same call type as its writer. Of the four fields, date is the only
 * String, so it is the only one that can be null and the only one interned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.content.CompilationWatchtime;

public final class CompilationWatchtimeObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz plays no part; the result is a new CompilationWatchtime cast to T.
        return (T) new CompilationWatchtime();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Array of length slots, each null.
        return (T[]) new CompilationWatchtime[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // The key compilation holds an int id, stored in compilationId.
        map.put("compilation", new JacksonJsoner.FieldInfoInt<CompilationWatchtime>() {
            @Override
            public void copyField(CompilationWatchtime to, CompilationWatchtime from) {
                to.compilationId =
                        from.compilationId;
            }

            @Override
            public void parseJsonField(CompilationWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                // Reads the int value of the current token through JacksonJsoner.readInt.
                object.compilationId =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CompilationWatchtime to, ru.valvonex.mapping.Parcel parcel) {
                to.compilationId =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(CompilationWatchtime from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.compilationId);
            }
        });
        // date is kept as a String, not parsed into a date type, so its format passes through
        // unchanged.
        map.put("date", new JacksonJsoner.FieldInfo<CompilationWatchtime, String>() {
            @Override
            public void copyField(CompilationWatchtime to, CompilationWatchtime from) {
                to.date =
                        from.date;
            }

            @Override
            public void parseJsonField(CompilationWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.date = jp.getValueAsString();
                // A JSON null gives a null date, and interning is skipped for it.
                if (object.date != null) {
                    object.date =
                            object.date.intern();
                }
            }

            @Override
            public void readFromParcel(CompilationWatchtime to, ru.valvonex.mapping.Parcel parcel) {
                // This reads from the parcel into to. It must consume the String
                // that writeToParcel writes for this field.
                to.date =
                        parcel.readString();
                if (to.date != null) {
                    to.date =
                            to.date.intern();
                }
            }

            @Override
            public void writeToParcel(CompilationWatchtime from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.date);
            }
        });
        // id goes to watchtimeId, which is separate from compilationId above.
        map.put("id", new JacksonJsoner.FieldInfoInt<CompilationWatchtime>() {
            @Override
            public void copyField(CompilationWatchtime to, CompilationWatchtime from) {
                to.watchtimeId =
                        from.watchtimeId;
            }

            @Override
            public void parseJsonField(CompilationWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.watchtimeId =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CompilationWatchtime to, ru.valvonex.mapping.Parcel parcel) {
                // Consumes the one int that writeToParcel writes for watchtimeId.
                to.watchtimeId =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(CompilationWatchtime from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.watchtimeId);
            }
        });
        // The key time fills watchTime, an int, so JSON values are limited to what
        // JacksonJsoner.readInt yields.
        map.put("time", new JacksonJsoner.FieldInfoInt<CompilationWatchtime>() {
            @Override
            public void copyField(CompilationWatchtime to, CompilationWatchtime from) {
                to.watchTime =
                        from.watchTime;
            }

            @Override
            public void parseJsonField(CompilationWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.watchTime =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CompilationWatchtime to, ru.valvonex.mapping.Parcel parcel) {
                to.watchTime =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(CompilationWatchtime from, ru.valvonex.mapping.Parcel parcel) {
                // An int written here must be read with readInt, or the fields that follow will be
                // misread.
                parcel.writeInt(from.watchTime);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // A fixed constant with no dependence on any field.
        return -1468479756;
    }
}
