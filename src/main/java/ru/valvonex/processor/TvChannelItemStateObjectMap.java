/*
 * Registers handlers, keyed by JSON property name, for ten TvChannelItemState fields: three ints,
 * five strings and two booleans. Each handler does four jobs on its field: it copies the field
 * from one instance to another, sets it from the current Jackson token, writes it to a Parcel and
 * reads it back. String handlers intern every non-null value after parsing and after a parcel
 * read, boolean handlers encode a single byte of 1 or 0, and int handlers pass values through.
 * getObject and newArray give the mapping layer fresh instances and arrays of this type.
 */
package ru.valvonex.processor;

public final class TvChannelItemStateObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a fixed constant of the same kind as the other mapping classes, with its own
        // value, unchanged on every call.
        return 2013302580;
    }

    @Override
    public <T> T getObject(java.lang.Class<T> clazz) {
        // clazz is not read; because of the unchecked cast, the caller's T must be
        // TvChannelItemState or a supertype, or using the result throws ClassCastException.
        return (T) new ru.valvonex.models.screen.state.TvChannelItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Element slots start as null, and a negative size throws NegativeArraySizeException
        // before any array exists.
        return (T[]) new ru.valvonex.models.screen.state.TvChannelItemState[size];
    }

    /**
     * Handlers are added in alphabetical key order. Map.put replaces an entry whose key is already
     * present, so calling fill twice on one map still leaves ten entries, not twenty.
     */
    @Override
    public void fill(java.util.Map fields) {

        // A changed entry must name the same field in all four methods.
        fields.put("categoryId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // This is a primitive copy: out gets the value of in, and later changes to either
                // instance do not affect the other.
                out.categoryId = in.categoryId;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // categoryId takes whatever readInt returns for the current token; this
                    // handler applies no range check.
                    object.categoryId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // The field is read from the parcel as an int, matching the writeInt in
                 // writeToParcel below.
                 object.categoryId = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.categoryId);
            }
        });
        fields.put("currentCastName", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // The reference is copied; String is immutable, so sharing it cannot let one state
                // alter the other's value.
                out.currentCastName = in.currentCastName;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                // getValueAsString yields null for a JSON null, and the check below leaves that
                // null in place.
                java.lang.String value = jp.getValueAsString();
                    object.currentCastName = value;
                if (object.currentCastName != null) {
                    // intern returns the pooled instance equal to the parsed text, so two items
                    // with the same cast name end up referencing one String object.
                    object.currentCastName = object.currentCastName.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // The null check keeps intern from running on a null coming from readString, the
                 // same as in parsing.
                 object.currentCastName = out.readString();
                if (object.currentCastName != null) {
                    object.currentCastName = object.currentCastName.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // The string written here is the one readFromParcel reads back and interns again.
                in.writeString(object.currentCastName);
            }
        });
        // currentCastTimeAndGenre is one string. No time or genre is split out here.
        fields.put("currentCastTimeAndGenre", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // This is a reference copy, like the other string fields of this state.
                out.currentCastTimeAndGenre = in.currentCastTimeAndGenre;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.currentCastTimeAndGenre = value;
                // The value is interned whenever it is non-null; an empty string is not null, so
                // it is interned too.
                if (object.currentCastTimeAndGenre != null) {
                    object.currentCastTimeAndGenre = object.currentCastTimeAndGenre.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 object.currentCastTimeAndGenre = out.readString();
                if (object.currentCastTimeAndGenre != null) {
                    // A restored value is interned like a parsed one, so both paths yield the
                    // pooled instance for equal text.
                    object.currentCastTimeAndGenre = object.currentCastTimeAndGenre.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.currentCastTimeAndGenre);
            }
        });
        // id is its own int field, separate from categoryId, and both use the same FieldInfoInt
        // pattern.
        fields.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.id = in.id;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // The int arrives from readInt as is, and the handler does no checking or
                    // mapping.
                    object.id = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // This readInt pairs with the writeInt below, and the two must stay the same
                 // type.
                 object.id = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.id);
            }
        });
        // imageUrl and logoUrl are separate entries with identical handling, so changing one
        // handler does not change the other.
        fields.put("imageUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.imageUrl = in.imageUrl;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.imageUrl = value;
                if (object.imageUrl != null) {
                    // Interning here means many items that show the same image address hold one
                    // String object.
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // The string is read back from the parcel and then interned under the same null
                 // guard as in parsing.
                 object.imageUrl = out.readString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.imageUrl);
            }
        });
        // isPaid and isSelected both go through the parcel as one byte.
        fields.put("isPaid", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // Booleans copy by value, like the ints.
                out.isPaid = in.isPaid;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // readBoolean does the token conversion, and its result is stored directly.
                    object.isPaid = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // Only byte 1 reads as true; 0 or any other byte, say 5, reads as false.
                 object.isPaid = (out.readByte() == 1);
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // The write emits 1 for true and 0 for false, the two values the read above
                // expects.
                in.writeByte((byte) (object.isPaid ? 1 : 0));
            }
        });
        // isSelected uses the same FieldInfoBoolean pattern as isPaid, including the 1/0 byte
        // mapping.
        fields.put("isSelected", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.isSelected = in.isSelected;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.isSelected = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // Here too, a byte other than 1 comes back as false.
                 object.isSelected = (out.readByte() == 1);
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // A written value always round-trips, because only 1 and 0 are ever emitted.
                in.writeByte((byte) (object.isSelected ? 1 : 0));
            }
        });
        fields.put("logoUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // Only the reference is copied, so both states point at the same logo string.
                out.logoUrl = in.logoUrl;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.logoUrl = value;
                // logoUrl is handled exactly like imageUrl: null stays null, other
                // values are interned.
                if (object.logoUrl != null) {
                    object.logoUrl = object.logoUrl.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // Restored logoUrl values are interned again, so a restored value shares the
                 // pooled instance with any equal parsed value.
                 object.logoUrl = out.readString();
                if (object.logoUrl != null) {
                    object.logoUrl = object.logoUrl.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // logoUrl is written as a string and read back with readString above.
                in.writeString(object.logoUrl);
            }
        });
        // progress is a plain int, and this handler checks no bounds on it.
        fields.put("progress", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.TvChannelItemState>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                out.progress = in.progress;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // Whatever int readInt yields for the token is stored unchanged.
                    object.progress = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // The parcel value is read as an int, matching the write below.
                 object.progress = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // writeInt here and readInt above must stay the same type.
                in.writeInt(object.progress);
            }
        });
        // title: after a parse or restore, a non-null value is always the interned
        // instance.
        fields.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.TvChannelItemState, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.state.TvChannelItemState out, ru.valvonex.models.screen.state.TvChannelItemState in) {
                // Only the reference is copied; String immutability keeps the two titles
                // independent.
                out.title = in.title;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.state.TvChannelItemState object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    // A JSON null leaves title null before the interning check.
                    object.title = value;
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel out) {
                 // A null from readString skips intern, as in the other string handlers.
                 object.title = out.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.state.TvChannelItemState object, ru.valvonex.mapping.Parcel in) {
                // This is the last handler in fill. A new field needs a new put with the same four
                // overrides, with the parcel read and write kept to one type.
                in.writeString(object.title);
            }
        });
    }
}
