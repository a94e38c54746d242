package ru.valvonex.processor;

/**
 * Field table for TvChannelItemState, keyed by JSON name. The ints are categoryId, id and
 * progress. The strings are currentCastName, currentCastTimeAndGenre, imageUrl, logoUrl and title.
 * The booleans are isPaid and isSelected.
 */
public final class TvChannelItemStateObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 2013302580;
    }

    @Override
    public <T> T getObject(java.lang.Class<T> clazz) {
        // The class argument is ignored, so this always returns a new TvChannelItemState. Any
        // other requested type fails at the caller's assignment.
        return (T) new ru.valvonex.models.screen.state.TvChannelItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // This is the same unchecked cast; the caller must expect a TvChannelItemState array.
        return (T[]) new ru.valvonex.models.screen.state.TvChannelItemState[size];
    }

    @Override
    public void fill(java.util.Map fields) {

        // JSON keys do not follow field letter order: categoryId targets j. A changed entry must
        // name the same field in all four methods.
        fields.put("categoryId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.j = in.j;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // readInt fills the primitive directly, so categoryId has no null state.
                    object.j = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.j = out.readInt();
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // Written with writeInt, so the restore above must keep using readInt for this
                // field.
                in.writeInt(object.j);
            }
        });
        fields.put("currentCastName", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // Strings are immutable, so assigning the reference is enough. Both objects share
                // one instance.
                out.e = in.e;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.e = value;
                // A JSON null leaves the field null. Only non-null text is interned, because
                // intern on null would throw.
                if (object.e != null) {
                    object.e = object.e.intern();
                }
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // Restores the name from the parcel and interns it again, matching what parsing
                 // produces.
                 object.e = out.readString();
                if (object.e != null) {
                    object.e = object.e.intern();
                }
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.e);
            }
        });
        // currentCastTimeAndGenre is one string in f. No time or genre is split out here.
        fields.put("currentCastTimeAndGenre", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.f = in.f;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.f = value;
                if (object.f != null) {
                    object.f = object.f.intern();
                }
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.f = out.readString();
                if (object.f != null) {
                    object.f = object.f.intern();
                }
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.f);
            }
        });
        // id targets a, the first field letter, unlike categoryId in j.
        fields.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.a = in.a;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.a = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.a = out.readInt();
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.a);
            }
        });
        fields.put("imageUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.c = in.c;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.c = value;
                // Repeated image links are interned like every other string field here. Null is
                // skipped.
                if (object.c != null) {
                    object.c = object.c.intern();
                }
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.c = out.readString();
                if (object.c != null) {
                    object.c = object.c.intern();
                }
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.c);
            }
        });
        // isPaid targets i and isSelected targets h. Both go through the parcel as one byte.
        fields.put("isPaid", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.i = in.i;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.i = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // Only a byte equal to 1 restores true. For example, 1 gives true, while 0 or 5
                 // gives false.
                 object.i = (out.readByte() == 1);
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // Writes exactly 1 or 0, so the equality check in the restore round-trips both
                // values.
                in.writeByte((byte) (object.i ? 1 : 0));
            }
        });
        fields.put("isSelected", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.h = in.h;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.h = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // As with isPaid, only 1 restores true, so the write side below must keep writing
                 // 1 for true.
                 object.h = (out.readByte() == 1);
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.h ? 1 : 0));
            }
        });
        fields.put("logoUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.g = in.g;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.g = value;
                // logoUrl in g is handled exactly like imageUrl in c: null stays null, other
                // values are interned.
                if (object.g != null) {
                    object.g = object.g.intern();
                }
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.g = out.readString();
                if (object.g != null) {
                    object.g = object.g.intern();
                }
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.g);
            }
        });
        fields.put("progress", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.d = in.d;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // progress is stored as any int the JSON holds. No range is checked here, so
                    // negative or very large values pass through unchanged.
                    object.d = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.d = out.readInt();
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // Written with writeInt, so the restore must read it back with readInt.
                in.writeInt(object.d);
            }
        });
        // title targets b. After a parse or restore, a non-null value is always the interned
        // instance.
        fields.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.b = in.b;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.b = value;
                if (object.b != null) {
                    object.b = object.b.intern();
                }
            }

            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.b = out.readString();
                if (object.b != null) {
                    object.b = object.b.intern();
                }
            }
            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.b);
            }
        });
    }
}
