/*
 * Describes how CheckableFilterItemState is created, copied, parsed from JSON, and written to or
 * read from a Parcel, one field at a time. getObject and newArray build empty instances and
 * arrays, and fill puts one accessor per field into the caller's map under that field's key. Each
 * accessor works on an item that already exists: parseJsonField reads the parser's current value,
 * readFromParcel reads back what the matching writeToParcel wrote, and copyField takes the value
 * from a second instance. Booleans travel as one byte, ints as one int, strings as Parcel strings,
 * and the two enums through Serializer.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.filter.FilterType;
import ru.valvonex.models.screen.state.CheckableFilterItemState;

public final class CheckableFilterItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores genericClass and returns a new CheckableFilterItemState with default field values on
     * each call; because of the unchecked cast, a caller asking for an unrelated type gets a
     * ClassCastException where the result is used.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CheckableFilterItemState();
    }

    /**
     * The array holds size null slots for the caller to fill; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CheckableFilterItemState[size];
    }

    /**
     * Returns the same fixed constant on every call; nothing in this class computes or checks it.
     */
    @Override
    public int getBaseCount() {
        return -1448899943;
    }

    /**
     * Adds entries to the given map without clearing it, so an existing entry under the same key
     * is replaced by the one created here. The map parameter is raw, hence the unchecked
     * suppression.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // The flag is written as a single byte, 1 for true and 0 for false, and readFromParcel
        // treats only 1 as true, so a byte of 2 reads back as false. readFromParcel and
        // writeToParcel must keep using the same one-byte width, or the value read back no longer
        // matches the one written.
        fieldInfoMap.put("checked", new JacksonJsoner.FieldInfoBoolean<CheckableFilterItemState>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.checked = source.checked;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.checked = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.checked = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeByte((byte) (item.checked ? 1 : 0));
            }
        });
        // enabled uses the same one-byte encoding as checked, and copyField handles it by plain
        // assignment, independently of checked.
        fieldInfoMap.put("enabled", new JacksonJsoner.FieldInfoBoolean<CheckableFilterItemState>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.enabled = source.enabled;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.enabled = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.enabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeByte((byte) (item.enabled ? 1 : 0));
            }
        });
        // The id goes to the Parcel as a full int, so no range is lost, unlike the single byte
        // used for the flags.
        fieldInfoMap.put("id", new JacksonJsoner.FieldInfoInt<CheckableFilterItemState>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.id = source.id;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.id = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeInt(item.id);
            }
        });
        // copyField shares the String reference, which is enough because strings are immutable.
        fieldInfoMap.put("info", new JacksonJsoner.FieldInfo<CheckableFilterItemState, String>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.info = source.info;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                // intern replaces the parsed text with the pooled instance, so equal info values
                // across many items share one String. The null check is needed because calling
                // intern on a null value would throw NullPointerException.
                item.info = parser.getValueAsString();

                if (item.info != null) {
                    item.info = item.info.intern();
                }
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                // Uses the same null guard and interning as parseJsonField, so values restored
                // from a Parcel are pooled the same way as parsed ones.
                item.info = parcel.readString();

                if (item.info != null) {
                    item.info = item.info.intern();
                }
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeString(item.info);
            }
        });
        // loading uses the same 1/0 byte as the other flags.
        fieldInfoMap.put("loading", new JacksonJsoner.FieldInfoBoolean<CheckableFilterItemState>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.loading = source.loading;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.loading = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.loading = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeByte((byte) (item.loading ? 1 : 0));
            }
        });
        // title follows the same rules as info: the reference is shared on copy, the text is
        // interned when parsed or read, and the field is left null when the value is absent.
        fieldInfoMap.put("title", new JacksonJsoner.FieldInfo<CheckableFilterItemState, String>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.title = source.title;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.title = parser.getValueAsString();

                if (item.title != null) {
                    item.title = item.title.intern();
                }
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.title = parcel.readString();

                if (item.title != null) {
                    item.title = item.title.intern();
                }
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                parcel.writeString(item.title);
            }
        });
        // copyField assigns the enum by reference, since each constant is a single instance. JSON
        // carries the constant as text that lookupEnumToken maps to FilterType; in a Parcel it
        // takes whatever form Serializer.writeEnum writes, and readEnum must be given the same
        // enum class.
        fieldInfoMap.put("type", new JacksonJsoner.FieldInfo<CheckableFilterItemState, FilterType>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.type = source.type;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString gives the token's text, which lookupEnumToken resolves against
                // FilterType; lookupEnumToken also decides what is returned for text that names no
                // constant.
                item.type = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), FilterType.class);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.type = Serializer.readEnum(parcel, FilterType.class);
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                Serializer.writeEnum(parcel, item.type);
            }
        });
        // viewType uses the nested CheckableFilterItemState.ViewType enum but the same scheme as
        // type: text in JSON, Serializer in the Parcel.
        fieldInfoMap.put("viewType", new JacksonJsoner.FieldInfo<CheckableFilterItemState, CheckableFilterItemState.ViewType>() {

            @Override
            public void copyField(CheckableFilterItemState item, CheckableFilterItemState source) {
                item.viewType = source.viewType;
            }

            @Override
            public void parseJsonField(CheckableFilterItemState item, JsonParser parser, JsonNode node) throws IOException {
                item.viewType = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), CheckableFilterItemState.ViewType.class);
            }

            @Override
            public void readFromParcel(CheckableFilterItemState item, Parcel parcel) {
                item.viewType = Serializer.readEnum(parcel, CheckableFilterItemState.ViewType.class);
            }

            @Override
            public void writeToParcel(CheckableFilterItemState item, Parcel parcel) {
                Serializer.writeEnum(parcel, item.viewType);
            }
        });
    }
}
